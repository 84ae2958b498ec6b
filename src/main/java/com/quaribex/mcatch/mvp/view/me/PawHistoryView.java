/*
 * Two callbacks: the loaded coin history, or the signal that loading it failed.
 */
package com.quaribex.mcatch.mvp.view.me;

import com.bribenex.base.presenter.view.BaseView;
import com.quaribex.mcatch.data.protocal.bean.HistoryPawBean;

import java.util.List;

/**
 * The coin history screen, fed by PawHistoryPresenter (a Java interface: the presenter hands it a
 * read-only list, the screen takes it as a mutable one).
 */
public interface PawHistoryView extends BaseView {

    /**
     * The coin history entries; when loading fails, getPawHistoryFailed is called instead.
     */
    void getPawHistoryList(List<HistoryPawBean> pawHistoryPawBeans);

    /** The history could not be loaded. */
    void getPawHistoryFailed();
}
