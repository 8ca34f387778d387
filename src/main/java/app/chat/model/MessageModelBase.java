/*
 * Base class for chat message models that picks the row layout by sender. getDefaultLayout returns
 * getRightLayout for the current user's messages and getLeftLayout for everyone else's. It also
 * holds the click, long-click and vip state that subclasses compare and hash.
 */
package app.chat.model;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 消息单元基类
 */
public abstract class MessageModelBase<T extends com.airbnb.epoxy.EpoxyHolder> extends com.airbnb.epoxy.EpoxyModelWithHolder<T> {

    /**
     * Defaults to false, so a model whose flag is never set is laid out as a received message.
     */
    public boolean sendByCurrentUser = false;
    public Function1<? super View, Unit> onClickListener;
    public Function1<? super View, Boolean> onLongClickListener;
    public boolean vip;

    @Override
    public int getDefaultLayout() {
            return isSendByCurrentUser() ? getRightLayout() : getLeftLayout();
    }

    public abstract int getLeftLayout();

    public abstract int getRightLayout();

    public abstract boolean isSendByCurrentUser();
}
