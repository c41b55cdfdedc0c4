/*
 * Nests the payload two levels deep: MsgData is a ListData of MsgItem, and each item carries one
 * message text read through getContext.
 */
package com.ralrovo.data;

/**
 * 管理页消息列表
 */
public class MsgWrapper extends DataWrapper<MsgWrapper.MsgData> {

    public static class MsgData extends ListData<MsgData.MsgItem> {

        public static class MsgItem {
            String context;

            public String getContext() {
                return context;
            }
        }
    }
}
