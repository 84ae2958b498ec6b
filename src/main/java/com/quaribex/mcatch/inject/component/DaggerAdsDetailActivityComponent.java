/*
 * Wires the ads detail screen: inject(AdsDetailsActivity) builds an AdsDetailPresenter, gives it a
 * lifecycle provider and context from the parent ActivityComponent plus ads, chat, me and home
 * service objects, and hands it to the activity's presenter member. Each service comes from its
 * factory and then receives a new repository of its own kind. Nothing is cached, so every inject
 * call builds a new presenter, new services and new repositories. A Builder must receive an
 * ActivityComponent before build(). The module setters only check their argument for null.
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
import com.quaribex.mcatch.mvp.presenter.ads.AdsDetailPresenter;
import com.quaribex.mcatch.mvp.presenter.ads.AdsDetailPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.ads.AdsDetailPresenter_MembersInjector;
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
import com.quaribex.mcatch.ui.ads.AdsDetailsActivity;

import dagger.internal.Preconditions;

public final class DaggerAdsDetailActivityComponent implements AdsDetailActivityComponent {
  /**
   * Parent that supplies the lifecycle provider and context. It is queried inside each inject call
   * rather than at construction, so every inject call reads its current values.
   */
  private final ActivityComponent activityComponent;

  /**
   * Private: only Builder.build() creates instances, and only after it has checked that the parent
   * was set.
   */
  private DaggerAdsDetailActivityComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each of these service helpers returns a new, already filled object, so two calls give two
   * separate services with separate repositories.
   */
  private AdsServiceImpl adsServiceImpl() {
    return injectAdsServiceImpl(AdsServiceImpl_Factory.newInstance());
  }

  private ChatServiceImpl chatServiceImpl() {
    return injectChatServiceImpl(ChatServiceImpl_Factory.newInstance());
  }

  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private HomeServiceImpl homeServiceImpl() {
    return injectHomeServiceImpl(HomeServiceImpl_Factory.newInstance());
  }

  /**
   * Creates the presenter through its factory, then fills it. A new presenter results on every
   * call.
   */
  private AdsDetailPresenter adsDetailPresenter() {
    return injectAdsDetailPresenter(AdsDetailPresenter_Factory.newInstance());
  }

  /**
   * May be called more than once. Each call gives the activity a newly built presenter with its
   * own services.
   */
  @Override
  public void inject(AdsDetailsActivity adsDetailsActivity) {
    injectAdsDetailsActivity(adsDetailsActivity);
  }

  /**
   * The repository is a plain new instance. It is not shared with any other service or with any
   * earlier inject call.
   */
  private AdsServiceImpl injectAdsServiceImpl(AdsServiceImpl instance) {
    AdsServiceImpl_MembersInjector.injectAdsRepository(instance, new AdsRepository());
    return instance;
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

  /**
   * Base presenter members are set before the services. If the parent returns null for
   * lifecycleProvider() or context(), checkNotNullFromComponent throws NullPointerException before
   * any service is created.
   */
  private AdsDetailPresenter injectAdsDetailPresenter(AdsDetailPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(
            activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(
            activityComponent.context()));
    AdsDetailPresenter_MembersInjector.injectAdsServiceImpl(instance, adsServiceImpl());
    AdsDetailPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImpl());
    AdsDetailPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    AdsDetailPresenter_MembersInjector.injectHomeServiceImpl(instance, homeServiceImpl());
    return instance;
  }

  /**
   * adsDetailPresenter() finishes all of the presenter's injection before the activity receives
   * it, so the activity never holds a partly filled presenter.
   */
  private AdsDetailsActivity injectAdsDetailsActivity(AdsDetailsActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, adsDetailPresenter());
    return instance;
  }

  /**
   * Holds the one required parent. Calling build() twice gives two components that share the same
   * parent.
   */
  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * The module is null-checked and then dropped, because the component keeps no reference to it.
     * Passing one changes nothing, and passing null throws NullPointerException.
     */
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

    /**
     * A null argument throws NullPointerException at once. A later call overwrites an earlier one.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if activityComponent(...) was never called on this builder.
     */
    public AdsDetailActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerAdsDetailActivityComponent(activityComponent);
    }
  }
}
