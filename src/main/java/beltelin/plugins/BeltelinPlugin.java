/*
 * Logs one info line through this class's logger when a new game starts.
 */
package beltelin.plugins;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;

public class BeltelinPlugin extends BaseModPlugin {

    @Override
    public void onNewGame() {
        Global.getLogger(this.getClass()).info("加载临界体!");
    }
}
