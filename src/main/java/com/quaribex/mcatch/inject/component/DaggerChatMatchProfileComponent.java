/*
 * Supplies a ChatMatchProfileActivity with a ChatUserPersonalPresenter that is built from scratch
 * on each inject call. The presenter takes its lifecycle provider and context from the parent
 * ActivityComponent, plus four services for me, home, chat and ads data, each created with its own
 * new repository. The builder must receive the ActivityComponent before build(); the module
 * setters only check their argument for null. Control runs from inject through the activity
 * injector to the presenter factory, which then calls each service factory in turn.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.AdsRepository;
import com.quaribex.mcatch.data.repository.ChatRepository;
import com.quaribex.mcatch.data.repository.HomeRepository;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.AdsModel;
import com.quaribex.mcatch.inject.module.ChatModel;
import com.quaribex.mcatch.inject.module.HomeModel;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.chat.ChatUserPersonalPresenter;
import com.quaribex.mcatch.mvp.presenter.chat.ChatUserPersonalPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.chat.ChatUserPersonalPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;
import com.quaribex.mcatch.service.impl.AdsServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.AdsServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.HomeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.HomeServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.chat.ChatMatchProfileActivity;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerChatMatchProfileComponent implements ChatMatchProfileComponent {
  // Kept for the component's whole life and queried on every presenter build; there is no other
  // state or cache here.
  private final ActivityComponent activityComponent;

  private DaggerChatMatchProfileComponent(ActivityComponent activityComponentParam) {

    this.activityComponent = activityComponentParam;
  }

  // The only way to get an instance, since the constructor is private.
  public static Builder builder() {
    return new Builder();
  }

  private MeServiceImpl meServiceImpl() {
    // Creates the service through its factory and fills its repository at once; two calls give two
    // unrelated services.
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private HomeServiceImpl homeServiceImpl() {
    return injectHomeServiceImpl(HomeServiceImpl_Factory.newInstance());
  }

  private ChatServiceImpl chatServiceImpl() {
    return injectChatServiceImpl(ChatServiceImpl_Factory.newInstance());
  }

  private AdsServiceImpl adsServiceImpl() {
    return injectAdsServiceImpl(AdsServiceImpl_Factory.newInstance());
  }

  private ChatUserPersonalPresenter chatUserPersonalPresenter() {
    return injectChatUserPersonalPresenter(ChatUserPersonalPresenter_Factory.newInstance());
  }

  @Override
  public void inject(ChatMatchProfileActivity activity) {
    // Until this returns, this component has not set the activity's presenter field.
    injectChatMatchProfileActivity(activity);
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private HomeServiceImpl injectHomeServiceImpl(HomeServiceImpl instance) {
    HomeServiceImpl_MembersInjector.injectHomeRepository(instance, new HomeRepository());
    return instance;
  }

  private ChatServiceImpl injectChatServiceImpl(ChatServiceImpl instance) {
    ChatServiceImpl_MembersInjector.injectChatRepository(instance, new ChatRepository());
    return instance;
  }

  private AdsServiceImpl injectAdsServiceImpl(AdsServiceImpl instance) {
    AdsServiceImpl_MembersInjector.injectAdsRepository(instance, new AdsRepository());
    return instance;
  }

  private ChatUserPersonalPresenter injectChatUserPersonalPresenter(
      ChatUserPersonalPresenter instance) {
    // The parent-supplied fields are set before the four services; a null from activityComponent
    // throws NullPointerException and the presenter never reaches the activity.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    // The four service injections do not depend on one another, since each builds an independent
    // service with a new repository.
    ChatUserPersonalPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    ChatUserPersonalPresenter_MembersInjector.injectHomeServiceImpl(instance, homeServiceImpl());
    ChatUserPersonalPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImpl());
    ChatUserPersonalPresenter_MembersInjector.injectAdsServiceImpl(instance, adsServiceImpl());
    return instance;
  }

  private ChatMatchProfileActivity injectChatMatchProfileActivity(
      ChatMatchProfileActivity instance) {
    // Stores the presenter in the field the MVP base activity reads.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, chatUserPersonalPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    @Deprecated
    public Builder meModel(MeModel meModel) {
      // Null throws NullPointerException; otherwise the builder comes back unchanged so calls can
      // chain.
      Preconditions.checkNotNull(meModel);
      return this;
    }

    @Deprecated
    public Builder homeModel(HomeModel homeModel) {
      Preconditions.checkNotNull(homeModel);
      return this;
    }

    @Deprecated
    public Builder adsModel(AdsModel adsModel) {
      Preconditions.checkNotNull(adsModel);
      return this;
    }

    @Deprecated
    public Builder chatModel(ChatModel chatModel) {
      Preconditions.checkNotNull(chatModel);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Null is rejected at once; a second call replaces the parent set earlier.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public ChatMatchProfileComponent build() {
      // Throws IllegalStateException when no ActivityComponent was given, before any component is
      // created.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerChatMatchProfileComponent(activityComponent);
    }
  }
}
