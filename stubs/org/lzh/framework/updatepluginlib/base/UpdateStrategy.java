package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

/*
 * Stand-in for UpdatePlugin's strategy (the library is not served to these machines): whether a
 * newer version is offered in a dialog, and how its download goes.
 */
public interface UpdateStrategy {
    boolean isShowUpdateDialog(Update update);

    boolean isAutoInstall();

    boolean isShowDownloadDialog();
}
