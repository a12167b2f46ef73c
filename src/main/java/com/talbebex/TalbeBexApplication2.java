package com.talbebex;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The Application named in the manifest: Tinker's host. It loads an installed patch first and then
 * hands every lifecycle call on to TalbeBexApplicationLike.
 */
public class TalbeBexApplication2 extends TinkerApplication {

    public TalbeBexApplication2() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.talbebex.TalbeBexApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
