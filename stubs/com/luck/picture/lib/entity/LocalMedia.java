// Stand-in for PictureSelector's LocalMedia (io.github.lucksiege:pictureselector), not served by any registry: a
// picked gallery item. The code only keeps an empty list of them; nothing opens the gallery here.
package com.luck.picture.lib.entity;

public class LocalMedia {
}
