package cn.cyvolin.beans;

import java.io.Serializable;

/**
 * A keyword of a question (element of Datum.Keywords). No caller reads its members.
 * Serializable because Datum is.
 */
public class Keyword implements Serializable {

    private static final long serialVersionUID = 1L;

}
