/*
 * Wires the chat list fragment: inject(ChatListFragment) creates a ChatPresenter and gives it the
 * host ActivityComponent's lifecycle provider and context. It also gives the presenter a chat
 * service and a me service, each holding a new repository, then passes the presenter to the
 * fragment's presenter member. Every inject call builds all of these objects anew. A Builder must
 * be given the parent component before build().
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.fragment.BaseMvpFragment_MembersInjector;
import com.quaribex.mcatch.data.repository.ChatRepository;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.ChatModel;
import com.quaribex.mcatch.mvp.presenter.chat.ChatPresenter;
import com.quaribex.mcatch.mvp.presenter.chat.ChatPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.chat.ChatPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.chat.ChatListFragment;

import dagger.internal.Preconditions;

public final class DaggerChatFragmentComponent implements ChatFragmentComponent {
  /**
   * Parent read during each injection for the lifecycle provider and context.
   */
  private final ActivityComponent activityComponent;

  private DaggerChatFragmentComponent(ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both service helpers return a new service with a newly created repository on every call.
   */
  private ChatServiceImpl chatServiceImpl() {
    return injectChatServiceImpl(ChatServiceImpl_Factory.newInstance());
  }

  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private ChatPresenter chatPresenter() {
    return injectChatPresenter(ChatPresenter_Factory.newInstance());
  }

  /**
   * Each call gives the fragment a separate, newly built ChatPresenter.
   */
  @Override
  public void inject(ChatListFragment chatListFragment) {
    injectChatListFragment(chatListFragment);
  }

  /**
   * The chat repository is created per service instance. Nothing is shared across injections.
   */
  private ChatServiceImpl injectChatServiceImpl(ChatServiceImpl instance) {
    ChatServiceImpl_MembersInjector.injectChatRepository(instance, new ChatRepository());
    return instance;
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  /**
   * If lifecycleProvider() or context() returns null, checkNotNullFromComponent throws
   * NullPointerException before the chat and me services are created. The presenter is otherwise
   * complete before it is returned.
   */
  private ChatPresenter injectChatPresenter(ChatPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(
            activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(
            activityComponent.context()));
    ChatPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImpl());
    ChatPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    return instance;
  }

  /**
   * Builds the presenter first and only then hands it to the fragment.
   */
  private ChatListFragment injectChatListFragment(ChatListFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, chatPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * The module is only checked for null and then ignored. A null argument throws
     * NullPointerException.
     */
    @Deprecated
    public Builder chatModel(ChatModel chatModel) {
      Preconditions.checkNotNull(chatModel);
      return this;
    }

  /**
   * Stores the required parent after rejecting null. A later call replaces it.
   */
  public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when activityComponent(...) was not called first.
     */
    public ChatFragmentComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerChatFragmentComponent(activityComponent);
    }
  }
}
