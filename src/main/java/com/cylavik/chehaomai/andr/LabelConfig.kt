/*
 * Supplies fixed label lists: three intention levels with color strings and three time ranges with
 * empty colors. Each getter clears and refills a companion list it keeps and returns that same
 * list object, so a reference from an earlier call is rebuilt in place by the next one.
 */
package com.cylavik.chehaomai.andr

import com.cylavik.chehaomai.andr.model.LabelModel

class LabelConfig {
    companion object {

        private var intentionList = arrayListOf<LabelModel>()
        private var timeList = arrayListOf<LabelModel>()


        @JvmStatic
        fun getIntentionList(): List<LabelModel> {
            intentionList.clear()
            intentionList.add(LabelModel("20", "意向高", "#22AC38"))
            intentionList.add(LabelModel("21", "意向中", "#FF7147"))
            intentionList.add(LabelModel("22", "意向低", "#FFA600"))
            return intentionList
        }


        @JvmStatic
        fun getTimeList(): List<LabelModel> {
            timeList.clear()
            timeList.add(LabelModel("1100", "近一天", ""))
            timeList.add(LabelModel("1101", "近三天", ""))
            timeList.add(LabelModel("1102", "近七天", ""))
            return timeList
        }
    }
}
