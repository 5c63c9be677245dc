package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;

/*
 * Stand-in for UpdatePlugin's settings (the library is not served to these machines): where the
 * newest version is asked for, how its answer is read, and how an update is offered.
 */
public class UpdateConfig {
    private static final UpdateConfig config = new UpdateConfig();

    String url;
    UpdateParser updateParser;
    UpdateStrategy updateStrategy;

    public static UpdateConfig getConfig() {
        return config;
    }

    public UpdateConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    public UpdateConfig setUpdateStrategy(UpdateStrategy updateStrategy) {
        this.updateStrategy = updateStrategy;
        return this;
    }
}
