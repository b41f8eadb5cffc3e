package com.cylavik.im.dealersdk.chatpanel;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * The chat panel's text box, which remembers who was @-mentioned: each mention is a member id with the range
 * of its "@name " text. Editing inside a mention's range forgets it; edits before it move it along.
 */
public class ChatEditText extends AppCompatEditText {

    private static final class AtMember {
        final long id;
        int start;
        int end;

        AtMember(long id, int start, int end) {
            this.id = id;
            this.start = start;
            this.end = end;
        }
    }

    private final List<AtMember> mAtMembers = new ArrayList<>();

    public ChatEditText(Context context) {
        this(context, null);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Iterator<AtMember> it = mAtMembers.iterator();
                while (it.hasNext()) {
                    AtMember member = it.next();
                    if (start < member.end && start + count > member.start
                            || count == 0 && start > member.start && start < member.end) {
                        it.remove();
                    } else if (start <= member.start) {
                        member.start += after - count;
                        member.end += after - count;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void addAtMember(long id, int start, int end) {
        mAtMembers.add(new AtMember(id, start, end));
    }

    /** The mentioned ids, once each, in the order they were added. */
    public Set<Long> atMemberListToSet() {
        Set<Long> ids = new LinkedHashSet<>();
        for (AtMember member : mAtMembers) {
            ids.add(member.id);
        }
        return ids;
    }

    /** The mentioned ids as they were added, a repeated mention repeated. */
    public List<Long> getAtOhersList() {
        List<Long> ids = new LinkedList<>();
        for (AtMember member : mAtMembers) {
            ids.add(member.id);
        }
        return ids;
    }

    public Set<Long> getAtMemberSet() {
        return atMemberListToSet();
    }

    public void removeAtOthersId(long id) {
        Iterator<AtMember> it = mAtMembers.iterator();
        while (it.hasNext()) {
            if (it.next().id == id) {
                it.remove();
            }
        }
    }
}
