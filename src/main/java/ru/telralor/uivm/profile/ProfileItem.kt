package ru.telralor.uivm.profile

import androidx.annotation.DrawableRes

/**
 * Rows of the profile menu (ProfileViewModel builds them, ProfileAdapter shows them).
 */
sealed class ProfileItem {
    data class Header(val text: String) : ProfileItem()
    data class Link(@DrawableRes val iconRes: Int, val title: String, val description: String?, val tag: String) : ProfileItem()
    data class PlaceHolder(val id: Int) : ProfileItem()
    data class Divider(val id: Int) : ProfileItem()
    data class Button2(val text: String, val tag: String) : ProfileItem()
}
