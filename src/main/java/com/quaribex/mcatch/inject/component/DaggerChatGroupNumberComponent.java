/*
 * Gives a ChatGroupDataActivity a newly built ChatGroupDataPresenter whose lifecycle provider and
 * context come from a parent ActivityComponent and whose chat and me services each get a new
 * repository. Callers get the component through builder(), must pass the ActivityComponent before
 * build(), then call inject on an existing activity. Each inject call runs activity, presenter,
 * services, repositories and creates every object anew, so two injections share nothing but the
 * parent component.
 */
package com.quaribex.mcatch.inject.component;

import com.bribenex.base.injection.component.ActivityComponent;
import com.bribenex.base.presenter.BasePresenter_MembersInjector;
import com.bribenex.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.quaribex.mcatch.data.repository.ChatRepository;
import com.quaribex.mcatch.data.repository.MeRepository;
import com.quaribex.mcatch.inject.module.ChatModel;
import com.quaribex.mcatch.inject.module.MeModel;
import com.quaribex.mcatch.mvp.presenter.chat.ChatGroupDataPresenter;
import com.quaribex.mcatch.mvp.presenter.chat.ChatGroupDataPresenter_Factory;
import com.quaribex.mcatch.mvp.presenter.chat.ChatGroupDataPresenter_MembersInjector;
import com.quaribex.mcatch.service.impl.ChatServiceImpl;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.ChatServiceImpl_MembersInjector;
import com.quaribex.mcatch.service.impl.MeServiceImpl;
import com.quaribex.mcatch.service.impl.MeServiceImpl_Factory;
import com.quaribex.mcatch.service.impl.MeServiceImpl_MembersInjector;
import com.quaribex.mcatch.ui.chat.ChatGroupDataActivity;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerChatGroupNumberComponent implements ChatGroupNumberComponent {
  // The only state this component holds; it is read on every presenter build for the lifecycle
  // provider and context.
  private final ActivityComponent activityComponent;

  private DaggerChatGroupNumberComponent(ActivityComponent activityComponentParam) {

    this.activityComponent = activityComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private ChatServiceImpl chatServiceImpl() {
    // The service comes from its factory and has its repository set before it is returned, so it
    // never leaves here without one.
    return injectChatServiceImpl(ChatServiceImpl_Factory.newInstance());
  }

  private MeServiceImpl meServiceImpl() {
    return injectMeServiceImpl(MeServiceImpl_Factory.newInstance());
  }

  private ChatGroupDataPresenter chatGroupDataPresenter() {
    return injectChatGroupDataPresenter(ChatGroupDataPresenter_Factory.newInstance());
  }

  @Override
  public void inject(ChatGroupDataActivity activity) {
    injectChatGroupDataActivity(activity);
  }

  private ChatServiceImpl injectChatServiceImpl(ChatServiceImpl instance) {
    ChatServiceImpl_MembersInjector.injectChatRepository(instance, new ChatRepository());
    return instance;
  }

  private MeServiceImpl injectMeServiceImpl(MeServiceImpl instance) {
    MeServiceImpl_MembersInjector.injectMeRepository(instance, new MeRepository());
    return instance;
  }

  private ChatGroupDataPresenter injectChatGroupDataPresenter(ChatGroupDataPresenter instance) {
    // Base presenter fields are set first; checkNotNullFromComponent throws NullPointerException
    // if the parent returns null for either, before any service is built.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNullFromComponent(activityComponent.lifecycleProvider()));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNullFromComponent(activityComponent.context()));
    // Each call builds a separate service, so two injected activities get separate services and
    // repositories.
    ChatGroupDataPresenter_MembersInjector.injectChatServiceImpl(instance, chatServiceImpl());
    ChatGroupDataPresenter_MembersInjector.injectMeServiceImpl(instance, meServiceImpl());
    return instance;
  }

  private ChatGroupDataActivity injectChatGroupDataActivity(ChatGroupDataActivity instance) {
    // The presenter is fully wired before it is placed in the activity, so a failure above leaves
    // the activity's presenter field untouched.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, chatGroupDataPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    @Deprecated
    public Builder chatModel(ChatModel chatModel) {
      // Null throws NullPointerException; otherwise the builder is returned unchanged, and nothing
      // from the module is stored.
      Preconditions.checkNotNull(chatModel);
      return this;
    }

    @Deprecated
    public Builder meModel(MeModel meModel) {
      Preconditions.checkNotNull(meModel);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public ChatGroupNumberComponent build() {
      // Throws IllegalStateException if activityComponent(...) was never called, so a component
      // always has its parent.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerChatGroupNumberComponent(activityComponent);
    }
  }
}
