/*
 * Fills the injectable fields of a HistoryAdsPresenter that already exists. injectMembers draws
 * one value from each of the five providers held since construction and assigns them in a fixed
 * order. The lifecycle provider and context go first, through BasePresenter_MembersInjector, then
 * the history, me and home services through this class's static setters.
 * HistoryAdsPresenter_Factory.get() calls the same static setters directly, so both paths write
 * the same fields the same way.
 */
package com.quaribex.mcatch.mvp.presenter.history;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.HistoryServiceImpl;
import com.quaribex.mcatch.service.impl.HomeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HistoryAdsPresenter_MembersInjector implements MembersInjector<HistoryAdsPresenter> {
  /**
   * The providers stay unread until injectMembers runs, so building this injector draws no values.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HistoryServiceImpl> historyServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  private final Provider<HomeServiceImpl> homeServiceImplProvider;

  public HistoryAdsPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<HistoryServiceImpl> historyServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.historyServiceImplProvider = historyServiceImplProvider;
    this.meServiceImplProvider = meServiceImplProvider;
    this.homeServiceImplProvider = homeServiceImplProvider;
  }

  /**
   * Same as the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<HistoryAdsPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<HistoryServiceImpl> historyServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<HomeServiceImpl> homeServiceImplProvider) {
    return new HistoryAdsPresenter_MembersInjector(lifecycleProvider, contextProvider, historyServiceImplProvider, meServiceImplProvider, homeServiceImplProvider);
  }

  /**
   * Each call reads every provider again, so injecting the same presenter twice overwrites all
   * five fields with whatever the providers return on the second call.
   */
  @Override
  public void injectMembers(HistoryAdsPresenter instance) {
    // The base presenter's fields come before the subclass services. This is the same order the
    // factory's get() uses.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectHistoryServiceImpl(instance, historyServiceImplProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
    injectHomeServiceImpl(instance, homeServiceImplProvider.get());
  }

  /**
   * The annotation names the target field in full. The setter assigns it directly, so the field
   * must be visible from this package, and the value, null included, is stored as given.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.history.HistoryAdsPresenter.historyServiceImpl")
  public static void injectHistoryServiceImpl(HistoryAdsPresenter instance,
      HistoryServiceImpl historyServiceImpl) {
    instance.historyServiceImpl = historyServiceImpl;
  }

  /**
   * Plain field assignment. It is shared by injectMembers and HistoryAdsPresenter_Factory.get().
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.history.HistoryAdsPresenter.meServiceImpl")
  public static void injectMeServiceImpl(HistoryAdsPresenter instance, MeServiceImpl meServiceImpl) {
    instance.meServiceImpl = meServiceImpl;
  }

  /**
   * Last of the five assignments. Once it returns, every injected field of the presenter is set.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.history.HistoryAdsPresenter.homeServiceImpl")
  public static void injectHomeServiceImpl(HistoryAdsPresenter instance, HomeServiceImpl homeServiceImpl) {
    instance.homeServiceImpl = homeServiceImpl;
  }
}
