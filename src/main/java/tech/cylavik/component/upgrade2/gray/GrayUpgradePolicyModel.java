package tech.cylavik.component.upgrade2.gray;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One gray policy: the app's parameter {@code policyName} compared by {@code policyModel}
 * (=, !=, &lt;, &lt;=, &gt;, &gt;=) with {@code policyValues}.
 */
final public class GrayUpgradePolicyModel {

    @JSONField(name = "policy_name")
    public String policyName;

    @JSONField(name = "policy_model")
    public String policyModel;

    @JSONField(name = "policy_values")
    public List<String> policyValues;
}
