/*
 * Marks a command id as encrypted by putting a version number in its top 8 bits, tests for that
 * mark, and strips it to get the real id back. isNeedEncrypt lists the plain ids whose packets
 * need encryption. One shared instance is created through a holder class.
 */
package com.cylavik.im.wrapper.util;

public class CmdIdUtils {


    private static class CmdIdUtilHolder {
        private static final CmdIdUtils sInstance = new CmdIdUtils();
    }
    public static CmdIdUtils getInstance () {
        return CmdIdUtilHolder.sInstance;
    }

    private static final int ENCRYPT_VERSION = 1;


    public void testCmdIdShift() {

        int newCmdId = getNewCmdId(1001);
        System.out.println(newCmdId);
        System.out.println(newCmdId >> 24);
        System.out.println(checkEncrypt(1001));
        System.out.println(checkEncrypt(newCmdId));
        System.out.println(getCmdId(newCmdId));
    }

    /**
     *
     * @param cmdid
     * @return true 是加密包 false 不是
     */
    public boolean checkEncrypt(int cmdid) {
        // Arithmetic shift keeps only the top byte. For example, 1001 >> 24 is 0, so it is not
        // encrypted, while 16778217 >> 24 is 1.
        return (cmdid >> 24) != 0;
    }

    /**
     * 获取真实的cmdid
     * @param newCmdId
     * @return
     */
    public int getCmdId(int newCmdId) {
        // Shifting left by 8 drops the top byte, and the signed shift back restores the low 24
        // bits. For example, 16778217 comes back as 1001. An id with bit 23 set would come back
        // negative.
        return (newCmdId << 8) >> 8;
    }

    /**
     * 获取加密的cmdid
     * @param cmdId
     * @return
     */
    public int getNewCmdId(int cmdId) {
        // ORs version 1 into bits 24 to 31. For example, 1001 | 16777216 gives 16778217, which is
        // correct only when cmdId fits in 24 bits.
        int newCmdId = cmdId | (ENCRYPT_VERSION << 24);
        return newCmdId;
    }

    /**
     * 判断是否是加密的命令
     * @param cmdId
     * @return
     */
    public boolean isNeedEncrypt(int cmdId) {
        switch (cmdId) {
            case 1006:
            case 1008:
            case 1028:
            case 1029:
            case 1013:
                return true;
        }
        return false;
    }
}
