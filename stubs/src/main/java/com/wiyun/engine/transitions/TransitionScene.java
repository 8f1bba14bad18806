// Stand-in for the WiEngine engine class of that name: a scene that leads to another.
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class TransitionScene extends Scene {
}
