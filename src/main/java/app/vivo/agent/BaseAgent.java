/*
 * Base for agents that have separate init and reInit steps, each taking a Context, plus two public
 * flags for those steps.
 */
package app.vivo.agent;

import android.content.Context;

public abstract class BaseAgent {
    public boolean isExecInit;
    public boolean isExecReInit;

    public abstract void init(Context context);

    public abstract void reInit(Context context);
}
