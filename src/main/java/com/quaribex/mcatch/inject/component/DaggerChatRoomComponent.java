/*
 * Wires a ChatRoomActivity with a ChatRoomPresenter that is rebuilt on every inject call. The
 * presenter gets its lifecycle provider and context from the parent ActivityComponent, then chat,
 * me and home services, each holding its own new repository. Obtain the component via builder(),
 * set the ActivityComponent, and call build() before inject. Nothing is cached: injecting two
 * activities creates two presenters, six services and six repositories.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.ChatRepository;
import com.quaribex.mcatch.data.repository.HomeRepository;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.ChatModel;
import com.quaribex.mcatch.inject.module.HomeModel;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.chat.ChatRoomPresenter;
import com.quaribex.mcatch.mvp.presenter.chat.ChatRoomPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.chat.ChatRoomPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.HomeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.HomeServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.chat.ChatRoomActivity;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerChatRoomComponent implements ChatRoomComponent {
  // The only field; supplies the lifecycle provider and context for each presenter built here.
  private final ActivityComponent activityComponent;

  private DaggerChatRoomComponent(ActivityComponent activityComponentParam) {

    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private ChatServiceImpl chatServiceImpl() {
    // Factory instance plus a new chat repository; each call returns a distinct service.
    return injectChatServiceImpl(ChatServiceImpl_Factory.newInstance());
  }

  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private HomeServiceImpl homeServiceImpl() {
    // Same pattern for the home service: created, given a new repository, then returned.
    return injectHomeServiceImpl(HomeServiceImpl_Factory.newInstance());
  }

  private ChatRoomPresenter chatRoomPresenter() {
    return injectChatRoomPresenter(ChatRoomPresenter_Factory.newInstance());
  }

  @Override
  public void inject(ChatRoomActivity activity) {
    injectChatRoomActivity(activity);
  }

  private ChatServiceImpl injectChatServiceImpl(ChatServiceImpl instance) {
    ChatServiceImpl_MembersInjector.injectChatRepository(instance, new ChatRepository());
    return instance;
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private HomeServiceImpl injectHomeServiceImpl(HomeServiceImpl instance) {
    HomeServiceImpl_MembersInjector.injectHomeRepository(instance, new HomeRepository());
    return instance;
  }

  private ChatRoomPresenter injectChatRoomPresenter(ChatRoomPresenter instance) {
    // Parent values go in first; a null from either accessor throws NullPointerException before
    // any service is made.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    // The three services are independent of each other, so they could be set in another order
    // without changing the result.
    ChatRoomPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImpl());
    ChatRoomPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    ChatRoomPresenter_MembersInjector.injectHomeServiceImpl(instance, homeServiceImpl());
    return instance;
  }

  private ChatRoomActivity injectChatRoomActivity(ChatRoomActivity instance) {
    // The presenter is set only after all of its dependencies are in place.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, chatRoomPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    @Deprecated
    public Builder chatModel(ChatModel chatModel) {
      // Null throws NullPointerException; otherwise the builder is returned unchanged.
      Preconditions.checkNotNull(chatModel);
      return this;
    }

    @Deprecated
    public Builder meModel(MeModel meModel) {
      Preconditions.checkNotNull(meModel);
      return this;
    }

    @Deprecated
    public Builder homeModel(HomeModel homeModel) {
      Preconditions.checkNotNull(homeModel);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Rejects null at once; a later call overwrites an earlier one.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public ChatRoomComponent build() {
      // Throws IllegalStateException if no parent was given.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerChatRoomComponent(activityComponent);
    }
  }
}
