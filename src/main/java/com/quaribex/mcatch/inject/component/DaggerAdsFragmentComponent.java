/*
 * Wires the ads list fragment: inject(AdsFragment) builds an AdsListPresenter and gives it the
 * lifecycle provider and context of the hosting activity's ActivityComponent. It also gives the
 * presenter ads, home, me and chat service objects, then passes it to the fragment's presenter
 * member. Every service is created by its factory and then handed a new repository. No instance is
 * scoped or reused, so each injection produces a wholly new graph. The Builder requires the parent
 * component, while its four module setters are null checks only.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.fragment.BaseMvpFragment_MembersInjector;
import com.quaribex.mcatch.data.repository.AdsRepository;
import com.quaribex.mcatch.data.repository.ChatRepository;
import com.quaribex.mcatch.data.repository.HomeRepository;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.AdsModel;
import com.quaribex.mcatch.inject.module.ChatModel;
import com.quaribex.mcatch.inject.module.HomeModel;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.ads.AdsListPresenter;
import com.quaribex.mcatch.mvp.presenter.ads.AdsListPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.ads.AdsListPresenter_MembersInjector;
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
import com.quaribex.mcatch.ui.ads.AdsFragment;

import dagger.internal.Preconditions;

public final class DaggerAdsFragmentComponent implements AdsFragmentComponent {
  /**
   * The fragment's host-level component. The lifecycle provider and context the presenter receives
   * come from here, not from the fragment.
   */
  private final ActivityComponent activityComponent;

  private DaggerAdsFragmentComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each service helper builds a new service and repository per call. The presenter's four
   * services never share an object with one another or with earlier injections.
   */
  private AdsServiceImpl adsServiceImpl() {
    return injectAdsServiceImpl(AdsServiceImpl_Factory.newInstance());
  }

  private HomeServiceImpl homeServiceImpl() {
    return injectHomeServiceImpl(HomeServiceImpl_Factory.newInstance());
  }

  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private ChatServiceImpl chatServiceImpl() {
    return injectChatServiceImpl(ChatServiceImpl_Factory.newInstance());
  }

  /**
   * Builds the list presenter from its factory and fills it on every call, with no reuse between
   * calls.
   */
  private AdsListPresenter adsListPresenter() {
    return injectAdsListPresenter(AdsListPresenter_Factory.newInstance());
  }

  /**
   * Each call gives the fragment a newly built presenter. Repeated injection, such as after the
   * fragment is recreated, does not reuse the previous one.
   */
  @Override
  public void inject(AdsFragment adsFragment) {
    injectAdsFragment(adsFragment);
  }

  /**
   * Injects a repository created right here. No other service or call sees the same repository
   * object.
   */
  private AdsServiceImpl injectAdsServiceImpl(AdsServiceImpl instance) {
    AdsServiceImpl_MembersInjector.injectAdsRepository(instance, new AdsRepository());
    return instance;
  }

  private HomeServiceImpl injectHomeServiceImpl(HomeServiceImpl instance) {
    HomeServiceImpl_MembersInjector.injectHomeRepository(instance, new HomeRepository());
    return instance;
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private ChatServiceImpl injectChatServiceImpl(ChatServiceImpl instance) {
    ChatServiceImpl_MembersInjector.injectChatRepository(instance, new ChatRepository());
    return instance;
  }

  /**
   * The lifecycle provider and context are set first. A null from either parent method makes
   * checkNotNullFromComponent throw NullPointerException, so no service is built in that case. The
   * services are then attached in the order ads, home, me, chat.
   */
  private AdsListPresenter injectAdsListPresenter(AdsListPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(
            activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(
            activityComponent.context()));
    AdsListPresenter_MembersInjector.injectAdsServiceImpl(instance, adsServiceImpl());
    AdsListPresenter_MembersInjector.injectHomeServiceImpl(instance, homeServiceImpl());
    AdsListPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    AdsListPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImpl());
    return instance;
  }

  /**
   * The presenter is completely filled by adsListPresenter() before the fragment receives it.
   */
  private AdsFragment injectAdsFragment(AdsFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, adsListPresenter());
    return instance;
  }

  /**
   * Collects the parent component. Two build() calls on one builder yield two components over the
   * same parent.
   */
  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * Null-checks the module and discards it, because the component stores no modules. A null
     * argument throws NullPointerException.
     */
    @Deprecated
    public Builder adsModel(AdsModel adsModel) {
      Preconditions.checkNotNull(adsModel);
      return this;
    }

    @Deprecated
    public Builder homeModel(HomeModel homeModel) {
      Preconditions.checkNotNull(homeModel);
      return this;
    }

    @Deprecated
    public Builder meModel(MeModel meModel) {
      Preconditions.checkNotNull(meModel);
      return this;
    }

    @Deprecated
    public Builder chatModel(ChatModel chatModel) {
      Preconditions.checkNotNull(chatModel);
      return this;
    }

    /**
     * Required before build(). Null is rejected at once with NullPointerException, and calling
     * this again replaces the stored parent.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when no parent was supplied.
     */
    public AdsFragmentComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerAdsFragmentComponent(activityComponent);
    }
  }
}
