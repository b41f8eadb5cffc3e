// Stand-in for Tencent Mars (com.tencent.mars.app.AppLogic): only its AccountInfo, the account the long link
// is started for (MarsManager.initProxy), is called.
package com.tencent.mars.app;

public class AppLogic {

    public static class AccountInfo {
        public long uin;
        public String userName;

        public AccountInfo(long uin, String userName) {
            this.uin = uin;
            this.userName = userName;
        }
    }
}
