package beltelin.plugins;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;

import org.apache.log4j.Logger;

/**
 * Mod entry point. It only logs, and only when a new campaign is started.
 */
public class BeltelinPlugin extends BaseModPlugin {

    @Override
    public void onNewGame() {
        Logger THE_LOG = Global.getLogger(this.getClass());
        THE_LOG.info("加载临界体!");
    }
}
