/*
 * An empty TaskExecutor subtype that serves as the host screen's model.
 */
package com.sf.business.module.dispatch.shelfCode.add;

import com.sf.frame.base.TaskExecutor;

public class AddedShelfCodeModel extends TaskExecutor {
}
