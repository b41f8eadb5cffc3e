package tech.cylavik.component.upgrade2.model;

import com.alibaba.fastjson.annotation.JSONField;

import tech.cylavik.component.upgrade2.gray.GrayUpgradeConfigModel;

/**
 * The app's config from /v2/cylavik/app_configs/get_config: its gray upgrade config.
 */
public class ConfigModel {

    @JSONField(name = "upgrade")
    public GrayUpgradeConfigModel upgrade;
}
