package com.dx168.retrofit.router;

public final class R
{
    public R()
    {
    }

}
