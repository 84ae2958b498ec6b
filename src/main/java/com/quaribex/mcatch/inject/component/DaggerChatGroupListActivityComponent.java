/*
 * Wires ChatGroupListActivity: inject builds a ChatGroupListPresenter, fills it with the parent
 * ActivityComponent's lifecycle provider and context and one chat service, and passes it to the
 * activity's presenter member. The chat service comes from its factory and receives a newly
 * created repository. Nothing is cached, so each injection yields fresh objects. build() requires
 * the parent component to have been set on the Builder.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.ChatRepository;
import com.quaribex.mcatch.inject.module.ChatModel;
import com.quaribex.mcatch.mvp.presenter.chat.ChatGroupListPresenter;
import com.quaribex.mcatch.mvp.presenter.chat.ChatGroupListPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.chat.ChatGroupListPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.chat.ChatGroupListActivity;

import dagger.internal.Preconditions;

public final class DaggerChatGroupListActivityComponent implements ChatGroupListActivityComponent {
  /**
   * Queried for the lifecycle provider and context every time a presenter is built.
   */
  private final ActivityComponent activityComponent;

  private DaggerChatGroupListActivityComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new chat service with a new repository on every call.
   */
  private ChatServiceImpl chatServiceImpl() {
    return injectChatServiceImpl(ChatServiceImpl_Factory.newInstance());
  }

  private ChatGroupListPresenter chatGroupListPresenter() {
    return injectChatGroupListPresenter(ChatGroupListPresenter_Factory.newInstance());
  }

  /**
   * Each call produces a separate presenter for the activity.
   */
  @Override
  public void inject(ChatGroupListActivity chatGroupListActivity) {
    injectChatGroupListActivity(chatGroupListActivity);
  }

  private ChatServiceImpl injectChatServiceImpl(ChatServiceImpl instance) {
    ChatServiceImpl_MembersInjector.injectChatRepository(instance, new ChatRepository());
    return instance;
  }

  /**
   * A null from lifecycleProvider() or context() throws NullPointerException through
   * checkNotNullFromComponent before the chat service is created.
   */
  private ChatGroupListPresenter injectChatGroupListPresenter(ChatGroupListPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(
            activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(
            activityComponent.context()));
    ChatGroupListPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImpl());
    return instance;
  }

  /**
   * Injects the presenter only after it is completely filled.
   */
  private ChatGroupListActivity injectChatGroupListActivity(ChatGroupListActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, chatGroupListPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * Only the null check runs. The module is not stored or used.
     */
    @Deprecated
    public Builder chatModel(ChatModel chatModel) {
      Preconditions.checkNotNull(chatModel);
      return this;
    }

    /**
     * Rejects null with NullPointerException. Calling again overwrites the stored parent.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if activityComponent(...) was never supplied.
     */
    public ChatGroupListActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerChatGroupListActivityComponent(activityComponent);
    }
  }
}
