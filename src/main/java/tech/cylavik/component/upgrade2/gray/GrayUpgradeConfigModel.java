package tech.cylavik.component.upgrade2.gray;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 灰度升级配置: the gray versions on offer.
 */
final public class GrayUpgradeConfigModel {

    @JSONField(name = "version_list")
    public List<GrayUpgradeVersionModel> versionList;
}
