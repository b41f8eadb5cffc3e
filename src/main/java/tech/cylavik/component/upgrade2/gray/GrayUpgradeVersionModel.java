/*
 * JSON-bound description of one gray-release version: its enabled flag, its targeting policies and
 * its version name.
 */
package tech.cylavik.component.upgrade2.gray;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

final public class GrayUpgradeVersionModel implements Comparable<GrayUpgradeVersionModel> {

    @JSONField(name = "enable")
    public boolean enable;

    @JSONField(name = "policy_list")
    public List<GrayUpgradePolicyModel> policyList;

    @JSONField(name = "version_name")
    public String versionName;

    /**
     * The operands are reversed, so sorting puts higher version names first.
     */
    @Override
    public int compareTo(GrayUpgradeVersionModel serverModel) {
        return GrayUpgradeUtils.compareVersionName(serverModel.versionName, this.versionName);
    }

}
