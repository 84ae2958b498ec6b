/*
 * Builds HomeFragmentPresenter objects. get() makes an empty presenter, then fills the base
 * lifecycle provider and context fields and the home and me service fields from four providers.
 * The providers are held unresolved until get() runs, so each call pulls its dependencies anew.
 * Fields are set through the static setters of BasePresenter_MembersInjector and
 * HomeFragmentPresenter_MembersInjector, in the same order injectMembers uses.
 */
package com.quaribex.mcatch.mvp.presenter;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeFragmentPresenter_Factory implements Factory<HomeFragmentPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  public HomeFragmentPresenter_Factory(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider, Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.homeServiceImplProvider = homeServiceImplProvider;
    this.meServiceImplProvider = meServiceImplProvider;
  }

  @Override
  public HomeFragmentPresenter get() {
    // Construction and injection are separate steps: the presenter's injected fields stay unset
    // until the four setter calls below have run.
    HomeFragmentPresenter instance = newInstance();
    // Base-class fields go first, then the subclass's service fields. Each provider is called once
    // for each presenter built.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    HomeFragmentPresenter_MembersInjector.injectHomeServiceImpl(instance, homeServiceImplProvider.get());
    HomeFragmentPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImplProvider.get());
    return instance;
  }

  public static HomeFragmentPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider) {
    return new HomeFragmentPresenter_Factory(lifecycleProvider, contextProvider, homeServiceImplProvider, meServiceImplProvider);
  }

  /**
   * Returns an uninjected presenter. A caller using it directly must set the fields itself, for
   * example with HomeFragmentPresenter_MembersInjector.
   */
  public static HomeFragmentPresenter newInstance() {
    return new HomeFragmentPresenter();
  }
}
