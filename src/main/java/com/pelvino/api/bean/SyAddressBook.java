package com.pelvino.api.bean;

import java.io.Serializable;

/** A colleague picked from the address book. */
public class SyAddressBook implements Serializable {
}
