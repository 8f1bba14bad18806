// Stand-in for the WiEngine engine class of that name: decodes resource bytes.
package com.wiyun.engine.utils;

public interface ResourceDecoder {

	byte[] decode(byte[] data);
}
