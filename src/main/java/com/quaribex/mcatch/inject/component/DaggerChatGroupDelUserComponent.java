/*
 * Wires ChatDelGroupUserActivity: inject builds a ChatGroupDelUserPresenter, gives it the parent
 * ActivityComponent's lifecycle provider and context plus one chat service, and hands it to the
 * activity's presenter member. The chat service is created through its factory and receives a new
 * repository. Each injection builds a new presenter, service and repository. The Builder refuses
 * to build without a parent component.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.ChatRepository;
import com.quaribex.mcatch.inject.module.ChatModel;
import com.quaribex.mcatch.mvp.presenter.chat.ChatGroupDelUserPresenter;
import com.quaribex.mcatch.mvp.presenter.chat.ChatGroupDelUserPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.chat.ChatGroupDelUserPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.chat.ChatDelGroupUserActivity;

import dagger.internal.Preconditions;

public final class DaggerChatGroupDelUserComponent implements ChatGroupDelUserComponent {
  /**
   * Source of the lifecycle provider and context, read during every injection.
   */
  private final ActivityComponent activityComponent;

  private DaggerChatGroupDelUserComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new chat service with its own repository per call.
   */
  private ChatServiceImpl chatServiceImpl() {
    return injectChatServiceImpl(ChatServiceImpl_Factory.newInstance());
  }

  private ChatGroupDelUserPresenter chatGroupDelUserPresenter() {
    return injectChatGroupDelUserPresenter(ChatGroupDelUserPresenter_Factory.newInstance());
  }

  /**
   * Each call gives the activity a newly built presenter. No earlier instance is reused.
   */
  @Override
  public void inject(ChatDelGroupUserActivity chatDelGroupUserActivity) {
    injectChatDelGroupUserActivity(chatDelGroupUserActivity);
  }

  private ChatServiceImpl injectChatServiceImpl(ChatServiceImpl instance) {
    ChatServiceImpl_MembersInjector.injectChatRepository(instance, new ChatRepository());
    return instance;
  }

  /**
   * Base members first. A null lifecycle provider or context from the parent throws
   * NullPointerException through checkNotNullFromComponent before the chat service is made.
   */
  private ChatGroupDelUserPresenter injectChatGroupDelUserPresenter(
      ChatGroupDelUserPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(
            activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(
            activityComponent.context()));
    ChatGroupDelUserPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImpl());
    return instance;
  }

  /**
   * The presenter is fully built before the activity receives it.
   */
  private ChatDelGroupUserActivity injectChatDelGroupUserActivity(ChatDelGroupUserActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, chatGroupDelUserPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * Null-checked and discarded, because the component keeps no module.
     */
    @Deprecated
    public Builder chatModel(ChatModel chatModel) {
      Preconditions.checkNotNull(chatModel);
      return this;
    }

    /**
     * Null throws NullPointerException immediately. A later call replaces the earlier parent.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if no parent was set.
     */
    public ChatGroupDelUserComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerChatGroupDelUserComponent(activityComponent);
    }
  }
}
