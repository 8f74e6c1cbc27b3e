package com.sf.api.bean.userSystem;

/**
 * 网点辅助配置（networkBaseInfoAuxiliary），应用不读取其中字段。
 */
public class NetworkBaseInfoConfig {
}
