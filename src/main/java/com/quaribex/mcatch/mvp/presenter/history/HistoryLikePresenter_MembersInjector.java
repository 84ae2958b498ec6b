/*
 * Fills the injectable fields of a HistoryLikePresenter that already exists. injectMembers draws
 * one value from each of the five providers held since construction and assigns them in a fixed
 * order. The lifecycle provider and context go first, through BasePresenter_MembersInjector, then
 * the history, me and ads services through this class's static setters.
 * HistoryLikePresenter_Factory.get() calls the same static setters directly, so both paths write
 * the same fields the same way.
 */
package com.quaribex.mcatch.mvp.presenter.history;

import android.content.Context;

import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.quaribex.mcatch.service.impl.AdsServiceImpl;
import com.quaribex.mcatch.service.impl.HistoryServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HistoryLikePresenter_MembersInjector implements MembersInjector<HistoryLikePresenter> {
  /**
   * The providers stay unread until injectMembers runs, so building this injector draws no values.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HistoryServiceImpl> historyServiceImplProvider;

  private final Provider<MeServiceImpl> meServiceImplProvider;

  private final Provider<AdsServiceImpl> adsServiceImplProvider;

  public HistoryLikePresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<HistoryServiceImpl> historyServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.historyServiceImplProvider = historyServiceImplProvider;
    this.meServiceImplProvider = meServiceImplProvider;
    this.adsServiceImplProvider = adsServiceImplProvider;
  }

  /**
   * Same as the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<HistoryLikePresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<HistoryServiceImpl> historyServiceImplProvider,
      Provider<MeServiceImpl> meServiceImplProvider,
      Provider<AdsServiceImpl> adsServiceImplProvider) {
    return new HistoryLikePresenter_MembersInjector(lifecycleProvider, contextProvider, historyServiceImplProvider, meServiceImplProvider, adsServiceImplProvider);
  }

  /**
   * Each call reads every provider again, so injecting the same presenter twice overwrites all
   * five fields with whatever the providers return on the second call.
   */
  @Override
  public void injectMembers(HistoryLikePresenter instance) {
    // The base presenter's fields come before the subclass services. This is the same order the
    // factory's get() uses.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectHistoryServiceImpl(instance, historyServiceImplProvider.get());
    injectMeServiceImpl(instance, meServiceImplProvider.get());
    injectAdsServiceImpl(instance, adsServiceImplProvider.get());
  }

  /**
   * The annotation names the target field in full. The setter assigns it directly, so the field
   * must be visible from this package, and the value, null included, is stored as given.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.history.HistoryLikePresenter.historyServiceImpl")
  public static void injectHistoryServiceImpl(HistoryLikePresenter instance,
      HistoryServiceImpl historyServiceImpl) {
    instance.historyServiceImpl = historyServiceImpl;
  }

  /**
   * Plain field assignment. It is shared by injectMembers and HistoryLikePresenter_Factory.get().
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.history.HistoryLikePresenter.meServiceImpl")
  public static void injectMeServiceImpl(HistoryLikePresenter instance, MeServiceImpl meServiceImpl) {
    instance.meServiceImpl = meServiceImpl;
  }

  /**
   * Last of the five assignments. Once it returns, every injected field of the presenter is set.
   */
  @InjectedFieldSignature("com.quaribex.mcatch.mvp.presenter.history.HistoryLikePresenter.adsServiceImpl")
  public static void injectAdsServiceImpl(HistoryLikePresenter instance, AdsServiceImpl adsServiceImpl) {
    instance.adsServiceImpl = adsServiceImpl;
  }
}
