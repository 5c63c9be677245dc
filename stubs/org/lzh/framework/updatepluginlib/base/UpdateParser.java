package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

/*
 * Stand-in for UpdatePlugin's parser (the library is not served to these machines): turns the
 * update URL's answer into an Update.
 */
public interface UpdateParser {
    Update parse(String response);
}
