/*
 * Serializable settings entry with a name, a remark, and enabled and visible flags that both
 * default to true. visible has no getter or setter in this class.
 */
package com.hw.android.utils;

import java.io.Serializable;

public final class SettingsBean implements Serializable
{
    private String name;

    private boolean enabled = true;

    private boolean visible = true;

    private String remark;

    public final String getName()
    {
        return this.name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public final String getRemark()
    {
        return this.remark;
    }

    public final void setRemark(String remark)
    {
        this.remark = remark;
    }

    public final boolean isEnabled()
    {
        return this.enabled;
    }
}
