/*
 * Gives HomeCardsFragment a new HomeUserCardsPresenter on each inject call. The presenter is built
 * first: its lifecycle provider and context come from the ActivityComponent set on the Builder. It
 * then receives new home, chat and me services, each backed by its own new repository. The
 * finished presenter is then stored through the non-lazy base fragment's injector. Nothing is
 * retained between calls, and the Builder's module setters only null-check their argument.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.fragment.BaseMvpFragment_MembersInjector;
import com.quaribex.mcatch.data.repository.ChatRepository;
import com.quaribex.mcatch.data.repository.HomeRepository;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.ChatModel;
import com.quaribex.mcatch.inject.module.HomeModel;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.home.HomeUserCardsPresenter;
import com.quaribex.mcatch.mvp.presenter.home.HomeUserCardsPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.home.HomeUserCardsPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.HomeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.HomeServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.home.HomeCardsFragment;

import dagger.internal.Preconditions;

public final class DaggerHomeCardsFragmentComponent implements HomeCardsFragmentComponent {
  /**
   * Queried for the lifecycle provider and context every time a presenter is built; set once by
   * the Builder and never replaced.
   */
  private final ActivityComponent activityComponent;

  private DaggerHomeCardsFragmentComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private HomeServiceImpl getHomeServiceImpl() {
    return injectHomeServiceImpl(HomeServiceImpl_Factory.newInstance());
  }

  /**
   * Creates a new ChatServiceImpl with its own ChatRepository on every call, so chat state is not
   * shared across presenters.
   */
  private ChatServiceImpl getChatServiceImpl() {
    return injectChatServiceImpl(ChatServiceImpl_Factory.newInstance());
  }

  private MeServiceImpl getMeServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private HomeUserCardsPresenter getHomeUserCardsPresenter() {
    return injectHomeUserCardsPresenter(HomeUserCardsPresenter_Factory.newInstance());
  }

  @Override
  public void inject(HomeCardsFragment homeCardsFragment) {
    injectHomeCardsFragment(homeCardsFragment);
  }

  private HomeServiceImpl injectHomeServiceImpl(HomeServiceImpl instance) {
    HomeServiceImpl_MembersInjector.injectHomeRepository(instance, new HomeRepository());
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

  private HomeUserCardsPresenter injectHomeUserCardsPresenter(HomeUserCardsPresenter instance) {
    // The lifecycle provider and context are injected before the services; a null from the
    // ActivityComponent makes checkNotNullFromComponent throw NullPointerException before the
    // home, chat and me services exist.
    BasePresenter_MembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(
        instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    HomeUserCardsPresenter_MembersInjector.injectHomeServiceImpl(
        instance, getHomeServiceImpl());
    HomeUserCardsPresenter_MembersInjector.injectChatServiceImpl(
        instance, getChatServiceImpl());
    HomeUserCardsPresenter_MembersInjector.injectMeServiceImpl(instance, getMeServiceImpl());
    return instance;
  }

  private HomeCardsFragment injectHomeCardsFragment(HomeCardsFragment homeCardsFragment) {
    // Uses BaseMvpFragment's injector rather than the lazy-fragment one used by the history
    // components, so the presenter goes into the field declared there.
    BaseMvpFragment_MembersInjector.injectMPresenter(homeCardsFragment, getHomeUserCardsPresenter());
    return homeCardsFragment;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {}

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder homeModel(HomeModel homeModel) {
      Preconditions.checkNotNull(homeModel);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder chatModel(ChatModel chatModel) {
      // Null throws NullPointerException; any other value is discarded.
      Preconditions.checkNotNull(chatModel);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder meModel(MeModel meModel) {
      Preconditions.checkNotNull(meModel);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public HomeCardsFragmentComponent build() {
      // Throws IllegalStateException if no ActivityComponent was set, so the built component
      // always holds one.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerHomeCardsFragmentComponent(activityComponent);
    }
  }
}
