/*
 * Event holding the list of selected clue ids passed to its constructor.
 */
package com.cylavik.live.event;

import java.util.List;

public class CarSelectedEvent {
    public List<String> mSelectClueIds;

    public CarSelectedEvent(List<String> selectClueIds) {
        mSelectClueIds = selectClueIds;
    }

}
