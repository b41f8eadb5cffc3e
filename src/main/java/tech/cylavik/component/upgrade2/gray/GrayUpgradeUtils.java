/*
 * Picks which gray-release version a client should get by matching request parameters against
 * configured policies. getLastGrayVersion sorts the versions from newest to oldest and returns the
 * first one that checkAppVersionIsMatched accepts. A version matches when it is enabled and either
 * has no policies or every policy matches. Each policy reads the client's value for its name from
 * params and tests it with one of six operators, ordering values through comparePolicyValue. Both
 * the version list and each policy's value list are sorted in place, so the config objects are
 * changed.
 */
package tech.cylavik.component.upgrade2.gray;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torsavex.crm.tech.utils.CollectionUtil;
import com.torsavex.crm.tech.utils.text.StringUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GrayUpgradeUtils {

    public static GrayUpgradeVersionModel getLastGrayVersion(Map<String, String> params, GrayUpgradeConfigModel upgrade) {
        GrayUpgradeVersionModel versionModel = null;
        if (upgrade != null && !CollectionUtil.isEmpty(upgrade.versionList)) {
            Collections.sort(upgrade.versionList);
            Iterator<GrayUpgradeVersionModel> mit = upgrade.versionList.iterator();
            while (mit.hasNext()) {
                GrayUpgradeVersionModel model = mit.next();
                boolean isMatched = checkAppVersionIsMatched(params, model);
                log("[getLastGrayVersion()] {isMatched=" + isMatched + ", versionModel=" + JSON.toJSONString(model) + "}");

                if (isMatched) {
                    versionModel = model;
                    break;
                }
            }
        }
        return versionModel;
    }

    public static boolean checkAppVersionIsMatched(Map<String, String> params, GrayUpgradeVersionModel versionModel) {
        log("[checkAppVersionIsMatched()]");
        // These checks come before the empty-policy check, so empty params or a disabled version
        // fail even when the version has no policies.
        if (versionModel == null || CollectionUtil.isEmpty(params)) {
            return false;
        }

        boolean isAllParamsMathced = false;
        if (!versionModel.enable) {
            log("[checkAppVersionIsMatched()] ignore this version because of enable is false.");
            return isAllParamsMathced;
        }

        CollectionUtil.removeNullEntry(params);

        // No policies means the version goes to every caller that gets this far.
        if (CollectionUtil.isEmpty(versionModel.policyList)) {
            log("[checkAppVersionIsMatched()] policy list is empty so it's a full version.");
            return true;
        }

        int successCount = 0;
        Iterator<GrayUpgradePolicyModel> pit = versionModel.policyList.iterator();
        while (pit.hasNext()) {
            GrayUpgradePolicyModel policyModel = pit.next();
            boolean isMatched = checkAppPolicyIsMatched(params, policyModel);
            log("[checkAppVersionIsMatched()] {isMatched=" + isMatched + "， policyModel=" + JSON.toJSONString(policyModel) + "}");
            if (isMatched) {
                successCount++;
            }
        }

        // successCount can't exceed the list size, so this is true only when every policy matched.
        // The loop doesn't stop early, so all policies are evaluated and logged.
        isAllParamsMathced = (successCount >= versionModel.policyList.size());

        return isAllParamsMathced;
    }

    /**
     * Returns false for an incomplete policy, a name the client didn't send, an empty client
     * value, or an operator other than =, !=, <, <=, > or >=.
     */
    private static boolean checkAppPolicyIsMatched(Map<String, String> params, GrayUpgradePolicyModel policy) {
        boolean isMatched = false;

        if (policy == null
                || TextUtils.isEmpty(policy.policyName)
                || TextUtils.isEmpty(policy.policyModel)
                || CollectionUtil.isEmpty(policy.policyValues)) {
            return false;
        }

        if (!params.containsKey(policy.policyName)) {
            log("[checkAppPolicyIsMatched()] this policy name app don't set. {" + policy.policyName + "}");

            return false;
        }

        String config = params.get(policy.policyName);
        if (TextUtils.isEmpty(config)) {
            log("[checkAppPolicyIsMatched()] this policy name app set is empty. {" + policy.policyName + "}");
            return false;
        }

        // 排序
        Collections.sort(policy.policyValues, new Comparator<String>() {
            @Override
            public int compare(String value1, String value2) {
                return comparePolicyValue(value1, value2);
            }
        });

        String policyValue = null;
        String policyModel = policy.policyModel;
        if ("=".equalsIgnoreCase(policyModel)) {
            isMatched = policy.policyValues.contains(config);

        } else if ("<".equalsIgnoreCase(policyModel)) {
            policyValue = policy.policyValues.get(0);
            isMatched = comparePolicyValue(config, policyValue) < 0;

        } else if ("<=".equalsIgnoreCase(policyModel)) {
            policyValue = policy.policyValues.get(0);
            isMatched = comparePolicyValue(config, policyValue) <= 0;

        } else if (">".equalsIgnoreCase(policyModel)) {
            policyValue = policy.policyValues.get(policy.policyValues.size() - 1);
            isMatched = comparePolicyValue(config, policyValue) > 0;

        } else if (">=".equalsIgnoreCase(policyModel)) {
            policyValue = policy.policyValues.get(policy.policyValues.size() - 1);
            isMatched = comparePolicyValue(config, policyValue) >= 0;

        } else if ("!=".equalsIgnoreCase(policyModel)) {
            isMatched = !policy.policyValues.contains(config);
        }

        log("[checkAppPolicyIsMatched(>)] {isMatched=" + isMatched + ", policyModel=" + policyModel + ", policyValue=" + policyValue + ", configValue=" + config + "}");

        return isMatched;
    }

    private static int comparePolicyValue(String value1, String value2) {
        log("[comparePolicyValue()] {var1=" + value1 + ", var2=" + value2 + "}");

        if (checkVersionName(value1) && checkVersionName(value2)) {
            log("compareVersionName(" + value1 + ", " + value2 + ")=" + compareVersionName(value1, value2));
            return compareVersionName(value1, value2);
        }

        if (StringUtil.isInteger(value1) && StringUtil.isInteger(value2)) {
            Integer num1 = Integer.parseInt(value1);
            Integer num2 = Integer.parseInt(value2);
            if (num1 > num2) {
                return 1;
            } else if (num1 < num2) {
                return -1;
            } else if (num1 == num2) {
                return 0;
            }
        }

        return value1.compareToIgnoreCase(value2);
    }

    /**
     * 检查用户输入的字符串是否是正常的版本号<br>
     * 1.2.0.0
     */
    public static boolean checkVersionName(String versionName) {
        // matches() requires the whole string to be four or more dot-separated numbers, with no
        // extra text around them.
        String regex = "\\d+(\\.\\d+){3,}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(versionName);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 将版本号以"."隔开,次第比较版本号大小
     *
     * @return 0：相同或有一个为空；1：versionName 大；-1：otherVersionName 大
     */
    public static int compareVersionName(String versionName, String otherVersionName) {
        if (TextUtils.isEmpty(versionName) || TextUtils.isEmpty(otherVersionName)) {
            return 0;
        }

        String[] str1 = versionName.trim().split("\\.");
        String[] str2 = otherVersionName.trim().split("\\.");
        int i = 0;
        int size = str1.length;

        if (size > str2.length) {
            size = str2.length;
        }

        while (i < size) {
            if (Integer.parseInt(str1[i]) == Integer.parseInt(str2[i])) {
                i++;
                continue;
            }

            if (Integer.parseInt(str1[i]) > Integer.parseInt(str2[i])) {
                return 1;
            } else {
                return -1;
            }

        }
        if (str1.length == str2.length) {
            return 0;
        } else {
            if (str1.length > str2.length) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Writes every trace line at error level under the tag upgrade2_debug.
     */
    private static void log(String msg) {
        Log.e("upgrade2_debug", msg);
    }

    private GrayUpgradeUtils() {

    }

}
