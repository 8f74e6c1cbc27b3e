/*
 * Declares one conversion from template contents into command contents, given sysCode and
 * updateSysCode.
 */
package com.elmelix.cloudprint.command;

import com.elmelix.common.bean.CommandContent;
import com.elmelix.lib.cloudprint.bean.TemplateContent;

import java.util.List;

@Deprecated
public interface ICommand {
    List<CommandContent> parsedTemplateContent(List<TemplateContent> templateContentList, String sysCode, String updateSysCode);
}
