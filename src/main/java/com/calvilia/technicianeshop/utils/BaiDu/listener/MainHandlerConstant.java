/*
 * Message.what codes that BaiDuTTS's handler switches on for init success, play end and play
 * error.
 */
package com.calvilia.technicianeshop.utils.BaiDu.listener;

/**
 * 常量
 *
 */

public interface MainHandlerConstant {

    int PRINT = 0;

    int UI_CHANGE_INPUT_TEXT_SELECTION = 1;

    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;

    int INIT_SUCCESS = 2;

    int PLAY_END= 3;

    int PLAY_ERROR= 4;
}
