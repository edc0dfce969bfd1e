package com.pelvino.api.bean;

/** A page of applications, as the ownership list's server call would answer it. */
public class GB_ShenQin_ListVm {
}
