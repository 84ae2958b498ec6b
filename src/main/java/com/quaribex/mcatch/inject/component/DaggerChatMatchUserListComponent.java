/*
 * Gives a ChatMatchListActivity a new ChatMatchUserPresenter on each inject call. The presenter's
 * lifecycle provider and context come from the parent ActivityComponent, and its chat service owns
 * a freshly created chat repository. The required order is builder(), activityComponent(...),
 * build(), then inject; build() fails without the parent.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.ChatRepository;
import com.quaribex.mcatch.inject.module.ChatModel;
import com.quaribex.mcatch.mvp.presenter.chat.ChatMatchUserPresenter;
import com.quaribex.mcatch.mvp.presenter.chat.ChatMatchUserPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.chat.ChatMatchUserPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.chat.ChatMatchListActivity;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerChatMatchUserListComponent implements ChatMatchUserListComponent {
  // Parent component, read each time a presenter is built; nothing else is kept between inject
  // calls.
  private final ActivityComponent activityComponent;

  private DaggerChatMatchUserListComponent(ActivityComponent activityComponentParam) {

    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private ChatServiceImpl chatServiceImpl() {
    // A fresh chat service per presenter, with its repository injected before it is returned.
    return injectChatServiceImpl(ChatServiceImpl_Factory.newInstance());
  }

  private ChatMatchUserPresenter chatMatchUserPresenter() {
    return injectChatMatchUserPresenter(ChatMatchUserPresenter_Factory.newInstance());
  }

  @Override
  public void inject(ChatMatchListActivity activity) {
    injectChatMatchListActivity(activity);
  }

  private ChatServiceImpl injectChatServiceImpl(ChatServiceImpl instance) {
    ChatServiceImpl_MembersInjector.injectChatRepository(instance, new ChatRepository());
    return instance;
  }

  private ChatMatchUserPresenter injectChatMatchUserPresenter(ChatMatchUserPresenter instance) {
    // checkNotNullFromComponent throws NullPointerException if the parent returns null, stopping
    // before the chat service is created.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    ChatMatchUserPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImpl());
    return instance;
  }

  private ChatMatchListActivity injectChatMatchListActivity(ChatMatchListActivity instance) {
    // The whole presenter chain is built before the activity field is set, so a failure upstream
    // leaves the activity unchanged.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, chatMatchUserPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    @Deprecated
    public Builder chatModel(ChatModel chatModel) {
      // Null throws NullPointerException; otherwise the builder is returned as it was.
      Preconditions.checkNotNull(chatModel);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public ChatMatchUserListComponent build() {
      // Throws IllegalStateException if activityComponent(...) was skipped.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerChatMatchUserListComponent(activityComponent);
    }
  }
}
