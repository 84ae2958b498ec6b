/*
 * Equips MainActivity with a new BroseUnreadPresenter on each inject. The presenter takes its
 * lifecycle provider and context from the parent ActivityComponent. It also receives three newly
 * built services, UserServiceImpl, ChatServiceImpl and MeServiceImpl, each holding a new
 * repository of its own. The Builder must be given the parent component before build, and that is
 * the only field kept. Because nothing is cached, every inject produces a separate presenter with
 * its own services and repositories.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.ChatRepository;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.data.repository.UserRepository;
import com.quaribex.mcatch.inject.module.ChatModel;
import com.quaribex.mcatch.inject.module.UserModel;
import com.quaribex.mcatch.mvp.presenter.me.BroseUnreadPresenter;
import com.quaribex.mcatch.mvp.presenter.me.BroseUnreadPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.me.BroseUnreadPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.UserServiceImpl;
import com.quaribex.mcatch.service.impl.UserServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.UserServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.app.MainActivity;

import dagger.internal.Preconditions;

public final class DaggerMainActivityComponent implements MainActivityComponent {
  /**
   * Supplies two presenter members on each assembly. It cannot be null after build, since the
   * Builder rejects null and absence.
   */
  private final ActivityComponent activityComponent;

  /**
   * Copies the parent reference that Builder.build has already validated.
   */
  private DaggerMainActivityComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;

  }

  public static Builder builder() {
    return new Builder();
  }


  /**
   * Returns a fresh UserServiceImpl backed by a new UserRepository on each call.
   */
  private UserServiceImpl userServiceImpl() {
    return injectUserServiceImpl(UserServiceImpl_Factory.newInstance());
  }

  /**
   * Returns a fresh ChatServiceImpl backed by a new ChatRepository on each call.
   */
  private ChatServiceImpl chatServiceImpl() {
    return injectChatServiceImpl(ChatServiceImpl_Factory.newInstance());
  }  
  
  /**
   * Returns a fresh MeServiceImpl backed by a new MeRepository on each call. The Builder has no
   * setter tied to this service.
   */
  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  /**
   * Called once per inject, so each MainActivity instance gets its own presenter.
   */
  private BroseUnreadPresenter broseUnreadPresenter() {
    return injectBroseUnreadPresenter(BroseUnreadPresenter_Factory.newInstance());
  }

  /**
   * Fills the activity passed in; the helper's return value is not used.
   */
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  private UserServiceImpl injectUserServiceImpl(UserServiceImpl instance) {
    UserServiceImpl_MembersInjector.injectUserRepository(instance,
            new UserRepository());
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

  /**
   * Sets the base members before the three services, which are then created in the order user,
   * chat, me. If the parent's lifecycleProvider() or context() returns null,
   * checkNotNullFromComponent throws NullPointerException and none of the services are built.
   */
  private BroseUnreadPresenter injectBroseUnreadPresenter(BroseUnreadPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance,
            Preconditions
                    .checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance,
            Preconditions.checkNotNullFromComponent(activityComponent.context()));
    BroseUnreadPresenter_MembersInjector.injectUserServiceImpl(instance,
            userServiceImpl());
    BroseUnreadPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImpl());
    BroseUnreadPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    return instance;
  }

  /**
   * Does not create the activity, only sets mPresenter through the base activity's injector.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, broseUnreadPresenter());
    return instance;
  }

  /**
   * Of its three setters, only activityComponent stores a value. userModel and chatModel just
   * validate their arguments.
   */
  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }


    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder userModel(UserModel userModel) {
      // Null throws NullPointerException. Otherwise the builder is returned exactly as it was.
      Preconditions.checkNotNull(userModel);
      return this;
    }


    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder chatModel(ChatModel chatModel) {
      // Like userModel, this null-checks its argument and then ignores it.
      Preconditions.checkNotNull(chatModel);
      return this;
    }

    /**
     * Required. A null value throws at once, and a repeated call replaces the stored component.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when activityComponent is unset, even after userModel and
     * chatModel have been called.
     */
    public MainActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerMainActivityComponent(this);
    }
  }
}
