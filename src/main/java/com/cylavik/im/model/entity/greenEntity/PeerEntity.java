package com.cylavik.im.model.entity.greenEntity;

import android.os.Parcelable;

/**
 * Someone a conversation is with, as lists show it: a group (GroupEntity) or a user. The item type tells list
 * adapters which row to use; the entity id is the peer's id (the conversation id).
 */
public abstract class PeerEntity implements Parcelable {

    public abstract int getType();

    public abstract int getItemType();

    public abstract long getEntityId();

    public abstract boolean isOffline();

    public abstract String getName();

    public abstract String getAvatar();

    public abstract String getNamePinYin();
}
