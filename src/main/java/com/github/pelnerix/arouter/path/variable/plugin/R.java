package com.github.pelnerix.arouter.path.variable.plugin;

public final class R
{
    public R()
    {

    }
}
