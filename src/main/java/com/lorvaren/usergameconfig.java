package com.lorvaren;

import java.util.Properties;

/** usergameconfig 读到的配置，每行 name=value。
 *  */
public class usergameconfig extends Properties {
}
