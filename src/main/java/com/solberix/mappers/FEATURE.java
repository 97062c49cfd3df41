/*
 * Turns server settings and role-based permissions into per-feature answers for the UI. Simple
 * getters read flags from the JsonPhp singleton and its config. Most flags are strings that count
 * as on only when equal to "1"; some treat a missing value as on and others as off. The
 * FeatureState methods combine one settings check with RolebaseFeatures: a feature switched off in
 * settings is INVISIBLE, and a switched-on feature is ACCESSIBLE unless role-based control is
 * active and the role lacks the permission, which gives INACCESSIBLE. Nothing is cached, so each
 * call reflects whatever configuration is loaded at that moment.
 */
package com.solberix.mappers;

import android.text.TextUtils;

import com.solberix.enums.FeatureState;
import com.solberix.jsonphp.JsonPhp;
import com.solberix.utils.Logger;

import rolebase.RolebaseFeatures;

/**
 * FEATURE Enable/Disable objects. INACCESSIBLE means the feature is enabled
 * in the settings but not accessible for the user's role.
 *
 * Disable means if you disable it from settings, the feature will be
 * INVISIBLE from UI.
 *
 */

public class FEATURE {

    /**
     * Log tag shared by every state method below, so all feature decisions appear under one class
     * name in the log.
     */
    private final static String TAG = FEATURE.class.getSimpleName();


    /**
     * Holds no instance state, so every instance gives the same answers; all data comes from the
     * JsonPhp and RolebaseFeatures statics at call time.
     */
    public FEATURE() {

    }

    // Broadcast message
    public FeatureState BROADCAST_MESSAGE_ENABLED() {
        // Starts at INVISIBLE so that a false settings check leaves the feature hidden without any
        // else branch. Only when the server setting is on does the role check run. For example, if
        // the setting is "1", role-based control is on and the role flag is false, the result is
        // INACCESSIBLE.
        FeatureState state = FeatureState.INVISIBLE;

        if (isBroadcastMessageEnabled()) {
            // With role-based control off, the role flag is never consulted and a feature enabled
            // in settings is ACCESSIBLE to everyone.
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isBroadcastMessageEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        // The resolved state is logged on every call; the same pattern closes each FeatureState
        // method below.
        Logger.error(TAG, "broadcast message state: " + state.name());
        return state;
    }


    // Create Groups
    public FeatureState CREATE_GROUPS_ENABLED() {
        // Uses the same allow-users-create-room setting that the public, password-protected,
        // invitation-only and private variants below also check first.
        FeatureState state = FeatureState.INVISIBLE;

        if (isCreateGroupEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isCreateGroupEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "create groups state: " + state.name());
        return state;
    }

    // Create public Groups
    public FeatureState CREATE_PUBLIC_GROUPS_ENABLED() {
        // Visible only if users may create groups at all in settings. Under role-based control the
        // role must allow both general group creation and public groups.
        FeatureState state = FeatureState.INVISIBLE;

        if (isCreateGroupEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                // Failing either the outer create-group role flag or the inner public-group flag
                // gives INACCESSIBLE, not INVISIBLE, because the settings gate has already passed.
                if (RolebaseFeatures.isCreateGroupEnabled()) {
                    if (RolebaseFeatures.isCreatePublicGroupEnabled()) {
                        state = FeatureState.ACCESSIBLE;
                    } else {
                        state = FeatureState.INACCESSIBLE;
                    }
                } else {
                    state = FeatureState.INACCESSIBLE;
                }

            } else {
                state = FeatureState.ACCESSIBLE;
            }

        }

        Logger.error(TAG, "create public groups state: " + state.name());
        return state;
    }

    // Create password protected Groups
    public FeatureState CREATE_PASSWORD_PROTECTED_GROUPS_ENABLED() {
        // Follows the same three-level ladder as the public-group variant, with the
        // password-protected role flag as the innermost check.
        FeatureState state = FeatureState.INVISIBLE;

        if (isCreateGroupEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isCreateGroupEnabled()) {
                    // For example, a role with create-group allowed but this flag off gets
                    // INACCESSIBLE, so the option stays visible but unusable.
                    if (RolebaseFeatures.isCreatePasswordProtectedGroupEnabled()) {
                        state = FeatureState.ACCESSIBLE;
                    } else {
                        state = FeatureState.INACCESSIBLE;
                    }
                } else {
                    state = FeatureState.INACCESSIBLE;
                }

            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "create password protected groups state: " + state.name());
        return state;
    }

    // Create invitation only Groups
    public FeatureState CREATE_INVITATION_ONLY_GROUPS_ENABLED() {
        // Shares the create-group settings gate and outer role check, so turning off group
        // creation in settings hides this option along with the other group types.
        FeatureState state = FeatureState.INVISIBLE;

        if (isCreateGroupEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isCreateGroupEnabled()) {
                    // Innermost check specific to invitation-only groups; reached only when
                    // role-based control is on and the role may create groups.
                    if (RolebaseFeatures.isCreateInvitationOnlyGroupEnabled()) {
                        state = FeatureState.ACCESSIBLE;
                    } else {
                        state = FeatureState.INACCESSIBLE;
                    }
                } else {
                    state = FeatureState.INACCESSIBLE;
                }

            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "create groups state: " + state.name());
        return state;
    }

    // Create private Groups
    public FeatureState CREATE_PRIVATE_GROUPS_ENABLED() {
        // Same ladder as the other group-type methods, ending with the private-group role flag.
        FeatureState state = FeatureState.INVISIBLE;

        if (isCreateGroupEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isCreateGroupEnabled()) {
                    // When role-based control is off, all group types resolve to ACCESSIBLE
                    // whenever general group creation is allowed in settings.
                    if (RolebaseFeatures.isCreatePrivateGroupEnabled()) {
                        state = FeatureState.ACCESSIBLE;
                    } else {
                        state = FeatureState.INACCESSIBLE;
                    }
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "create groups state: " + state.name());
        return state;
    }

    // Invite users to groups
    public FeatureState INVITE_USERS_TO_GROUPS_ENABLED() {
        // No server setting gates this feature, so it never returns INVISIBLE; the initial value
        // is always overwritten by one of the branches below.
        FeatureState state = FeatureState.INVISIBLE;

        // The role flag is logged before being tested, which shows the raw permission next to the
        // resolved state.
        if (RolebaseFeatures.isRolebaseEnabled()) {
            Logger.error(TAG, "INVITE_USERS_TO_GROUPS_ENABLED: " + RolebaseFeatures.isInviteUsersToGroupEnabled());
            if (RolebaseFeatures.isInviteUsersToGroupEnabled()) {
                state = FeatureState.ACCESSIBLE;
            } else {
                state = FeatureState.INACCESSIBLE;
            }
        } else {
            state = FeatureState.ACCESSIBLE;
        }
        Logger.error(TAG, "create groups state: " + state.name());
        return state;
    }

    // Groups feature
    public FeatureState GROUP_CHAT_ENABLED() {
        // Gated by the chatrooms module setting read through isGroupsEnabled, then by the group
        // role permission.
        FeatureState state = FeatureState.INVISIBLE;

        if (isGroupsEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isGroupEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "groups state: " + state.name());
        return state;
    }

    // Video call feature
    public FeatureState VIDEO_CALL_ENABLED() {
        // One-to-one video uses the avchat setting, which counts as off when missing.
        FeatureState state = FeatureState.INVISIBLE;

        if (isVideoCallEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                // The AV chat role flag is shared with the group video method below, so one role
                // permission covers both.
                if (RolebaseFeatures.isAVChatEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "avCall state: " + state.name());
        return state;
    }

    // Group video call feature
    public FeatureState GRP_VIDEO_CALL_ENABLED() {
        // The group video setting counts as on when missing, so under no role control this returns
        // ACCESSIBLE unless the setting is explicitly something other than "1".
        FeatureState state = FeatureState.INVISIBLE;

        if (isGroupAVCallEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isAVChatEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "grpAvCall state: " + state.name());
        return state;
    }

    // Audio call feature
    public FeatureState AUDIO_CALL_ENABLED() {
        // The audio chat setting counts as on when missing, unlike the video setting above.
        FeatureState state = FeatureState.INVISIBLE;

        if (isAudioCallEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                // The audio role flag also governs the group audio method, so denying it makes
                // both INACCESSIBLE.
                if (RolebaseFeatures.isAudioChatEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "audioCall state: " + state.name());
        return state;
    }

    // Group audio call feature
    public FeatureState GRP_AUDIO_CALL_ENABLED() {
        // Uses the group audio setting, which defaults to on when absent.
        FeatureState state = FeatureState.INVISIBLE;

        if (isGroupAudioCallEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isAudioChatEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "grpAudioCall state: " + state.name());
        return state;
    }

    // File transfers
    public FeatureState FILE_TRANSFER_ENABLED() {
        // The file transfer setting counts as off when missing, so an absent value hides the
        // feature.
        FeatureState state = FeatureState.INVISIBLE;

        if (isFileTransferEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                // Also used for group file transfers; one role permission controls both.
                if (RolebaseFeatures.isFileTransferEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "fileTransfer state: " + state.name());
        return state;
    }

    // Group file transfers
    public FeatureState GRP_FILE_TRANSFER_ENABLED() {
        // Gated by the group-specific file transfer setting but checked against the same role
        // permission as one-to-one transfers.
        FeatureState state = FeatureState.INVISIBLE;

        if (isGroupFileTransferEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isFileTransferEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "grpFileTransfer state: " + state.name());
        return state;
    }

    // Voice notes
    public FeatureState VOICE_NOTE_ENABLED() {
        // The settings gate falls back to the file transfer setting when no voice note value is
        // present, so file transfer settings can indirectly show or hide voice notes.
        FeatureState state = FeatureState.INVISIBLE;

        if (isVoicenoteEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isVoiceNoteEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "voice note state: " + state.name());
        return state;
    }

    // Group voice notes
    public FeatureState GRP_VOICE_NOTE_ENABLED() {
        // Uses the group voice note gate with its own fallback to the group file transfer setting,
        // then the shared voice note role flag.
        FeatureState state = FeatureState.INVISIBLE;

        if (isGroupVoicenoteEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isVoiceNoteEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "grp voice note state: " + state.name());
        return state;
    }

    // Stickers
    public FeatureState STICKER_ENABLED() {
        // The stickers setting must be exactly "1"; missing means hidden.
        FeatureState state = FeatureState.INVISIBLE;

        if (isStickerEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isStickerEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "sticker state: " + state.name());
        return state;
    }


    // Group stickers
    public FeatureState GRP_STICKER_ENABLED() {
        // Group stickers have their own setting but share the sticker role permission with
        // one-to-one chat.
        FeatureState state = FeatureState.INVISIBLE;


        if (isGroupStickerEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isStickerEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, " group sticker state: " + state.name());
        return state;
    }

    // Group emoji
    public FeatureState GRP_EMOJI_ENABLED() {
        // Group emoji is gated by the group smilies setting and the smiley role permission shared
        // with EMOJI_ENABLED.
        FeatureState state = FeatureState.INVISIBLE;


        if (isGroupEmojiEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isSmileyEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "group smiley state: " + state.name());
        return state;
    }

    // Emoji
    public FeatureState EMOJI_ENABLED() {
        // A missing smilies setting hides emoji entirely, whatever the role allows.
        FeatureState state = FeatureState.INVISIBLE;


        if (isEmojiEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isSmileyEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "smiley state: " + state.name());
        return state;
    }

    // AV broadcast
    public FeatureState AV_BROADCAST_ENABLED() {
        // The AV broadcast setting must be "1"; a missing value yields INVISIBLE.
        FeatureState state = FeatureState.INVISIBLE;


        if (isAVBroadcastEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isAVBroadcastEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "avBroadcast state: " + state.name());
        return state;
    }

    // Group AV broadcast
    public FeatureState GRP_AV_BROADCAST_ENABLED() {
        // The group AV broadcast setting is separate, but the role permission is the same one used
        // for one-to-one broadcast.
        FeatureState state = FeatureState.INVISIBLE;


        if (isGroupAVBroadcastEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isAVBroadcastEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "group avBroadcast state: " + state.name());
        return state;
    }

    // Single chat history
    public FeatureState CHAT_HISTORY_ENABLED() {
        // Chat history returns INVISIBLE when config is absent, because isChatHistoryEnabled
        // null-checks the config before reading it.
        FeatureState state = FeatureState.INVISIBLE;

        if (isChatHistoryEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isChatHistoryEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }

        }

        Logger.error(TAG, " CHAT_HISTORY_ENABLED state: " + state.name());
        return state;
    }

    // Group chat history
    public FeatureState GRP_CHAT_HISTORY_ENABLED() {
        // The group history setting is independent, while the role check reuses the one-to-one
        // chat history permission.
        FeatureState state = FeatureState.INVISIBLE;

        if (isGroupChatHistoryEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isChatHistoryEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, " GRP_CHAT_HISTORY_ENABLED state: " + state.name());
        return state;
    }

    // Handwrite
    public FeatureState HANDWRITE_ENABLED() {
        // The handwrite setting counts as on when missing, so this is visible by default.
        FeatureState state = FeatureState.INVISIBLE;

        if (isHandwriteEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isHandwriteEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "handwrite state: " + state.name());
        return state;
    }

    // Group handwrite
    public FeatureState GRP_HANDWRITE_ENABLED() {
        // The group handwrite setting is also on by default; only an explicit value other than "1"
        // hides it.
        FeatureState state = FeatureState.INVISIBLE;

        if (isGroupHandwriteEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isHandwriteEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "group handwrite state: " + state.name());
        return state;
    }

    // White board
    public FeatureState WHITEBOARD_ENABLED() {
        // The whiteboard setting defaults to on when absent.
        FeatureState state = FeatureState.INVISIBLE;

        if (isWhiteBoardEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isWhiteBoardEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }

        }

        Logger.error(TAG, "whiteboard state: " + state.name());
        return state;
    }

    // Group white board
    public FeatureState GRP_WHITEBOARD_ENABLED() {
        // The group whiteboard setting defaults to on and shares the whiteboard role permission.
        FeatureState state = FeatureState.INVISIBLE;


        if (isGroupWhiteBoardEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isWhiteBoardEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "group whiteboard state: " + state.name());
        return state;
    }

    // Write board
    public FeatureState WRITEBOARD_ENABLED() {
        // The write board setting defaults to on when missing.
        FeatureState state = FeatureState.INVISIBLE;


        if (isWriteBoardEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isWriteBoardEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "write board state: " + state.name());
        return state;
    }

    // Group write board
    public FeatureState GRP_WRITEBOARD_ENABLED() {
        // Group write board uses its own default-on setting and the shared write board role
        // permission.
        FeatureState state = FeatureState.INVISIBLE;

        if (isGroupWriteBoardEnabled()) {

            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isWriteBoardEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }

        }

        Logger.error(TAG, "group write board state: " + state.name());
        return state;
    }

    // Clear conversation
    public FeatureState CLEAR_CONVERSATION_ENABLED() {
        // Clear conversation is on when the setting is missing or equals "1".
        FeatureState state = FeatureState.INVISIBLE;


        if (isClearConversationEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isClearConversationEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }

            } else {
                state = FeatureState.ACCESSIBLE;
            }

        }

        Logger.error(TAG, "clear conversation state: " + state.name());
        return state;
    }

    // Group clear conversation
    public FeatureState GRP_CLEAR_CONVERSATION_ENABLED() {
        // The group clear conversation setting defaults to on; the role permission is shared with
        // one-to-one chat.
        FeatureState state = FeatureState.INVISIBLE;

        if (isGroupClearConversationEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isClearConversationEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }

            } else {
                state = FeatureState.ACCESSIBLE;
            }

        }

        Logger.error(TAG, "group clear conversation state: " + state.name());
        return state;
    }


    // Report conversation
    public FeatureState REPORT_CONVERSATION_ENABLED() {
        // The report setting is read from the JsonPhp root, not its config, and counts as off when
        // missing.
        FeatureState state = FeatureState.INVISIBLE;


        if (isReportConversationEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isReportConversationEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }

            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "report conversation state: " + state.name());
        return state;
    }


    // Block user
    public FeatureState BLOCKED_USER_ENABLED() {
        // Block user is visible by default because a missing setting counts as enabled.
        FeatureState state = FeatureState.INVISIBLE;

        if (isBlockUserEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isBlockUserEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }

            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "block user state: " + state.name());
        return state;
    }


    // Color text
    public FeatureState GRP_COLOR_YOUR_TEXT() {
        // Despite the group name, the gate and role flag are the text-colour ones, and a missing
        // setting counts as on.
        FeatureState state = FeatureState.INVISIBLE;


        if (isColorYourTextEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isColorYourTextEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }

            } else {
                state = FeatureState.ACCESSIBLE;
            }

        }

        Logger.error(TAG, "color your text state: " + state.name());
        return state;
    }

    // Chatbots
    public FeatureState BOTS_ENABLE() {
        // The bots setting is compared numerically with 1, not as a string.
        FeatureState state = FeatureState.INVISIBLE;

        if (isBotsEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isBotEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }

            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "bots state: " + state.name());
        return state;
    }

    // Real time translations
    public FeatureState REAL_TIME_TRANSLATION() {
        // The settings gate needs both the translation flag and a non-empty translation key, so a
        // missing key alone hides the feature.
        FeatureState state = FeatureState.INVISIBLE;

        if (isRttEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isRealTimeTranslationEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "rtt state: " + state.name());
        return state;
    }

    /**
     * The single-player games setting must be exactly "1" for the feature to be visible.
     */
    public FeatureState SINGLE_PLAYER_GAMES_ENABLED() {
        FeatureState state = FeatureState.INVISIBLE;

        if (isGamesEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isGameEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "game state: " + state.name());
        return state;
    }

    /**
     * Returns INVISIBLE when config is absent, because isAnnouncementEnabled checks for a null
     * config first.
     */
    public FeatureState ANNOUNCEMENTS_ENABLED() {
        FeatureState state = FeatureState.INVISIBLE;

        if (isAnnouncementEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isAnnouncementEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "announcement state: " + state.name());
        return state;
    }

    /**
     * Under role-based control the screen share role flag decides between ACCESSIBLE and
     * INACCESSIBLE.
     */
    public FeatureState SCREENSHARE_ENABLED() {
        FeatureState state = FeatureState.INVISIBLE;

        if (isAnnouncementEnabled()) {
            if (RolebaseFeatures.isRolebaseEnabled()) {
                if (RolebaseFeatures.isScreenShareEnabled()) {
                    state = FeatureState.ACCESSIBLE;
                } else {
                    state = FeatureState.INACCESSIBLE;
                }
            } else {
                state = FeatureState.ACCESSIBLE;
            }
        }

        Logger.error(TAG, "screenshare state: " + state.name());
        return state;
    }

    /**
     * The stored field is a disabled flag, so the sense is inverted: "0" means recent chats are
     * on, while null or any other value gives false.
     */
    public Boolean RECENT_CHAT_ENABLED() {
        return JsonPhp.getInstance().getConfig().getRecentDisabled() != null && JsonPhp.getInstance().getConfig().getRecentDisabled().equals("0");
    }

    /**
     * Returns a boxed Boolean built from a primitive expression, so it is never null; one-to-one
     * chat is on only for "1".
     */
    public Boolean SINGLE_CHAT_ENABLED() {
        return JsonPhp.getInstance().getConfig().getOneononeEnabled() != null
                && JsonPhp.getInstance().getConfig().getOneononeEnabled().equals("1");

    }

    /**
     * Reads the chatrooms module flag from the JsonPhp root, not from config; this is the settings
     * gate for GROUP_CHAT_ENABLED.
     */
    public Boolean isGroupsEnabled() {
        return JsonPhp.getInstance().getChatroomsmoduleEnabled() != null
                && JsonPhp.getInstance().getChatroomsmoduleEnabled().equals("1");
    }

    /**
     * Last seen is shown only when the config value is exactly "1"; a missing value gives false.
     */
    public Boolean LAST_SEEN_ENABLED() {
        return JsonPhp.getInstance().getConfig().getlastseenEnabled() != null
                && JsonPhp.getInstance().getConfig().getlastseenEnabled().equals("1");
    }

    /**
     * Read receipts need the config value "1"; this call expects config to be non-null.
     */
    public Boolean RECEIPT_ENABLE() {
        return JsonPhp.getInstance().getConfig().getreceiptsEnabled() != null
                && JsonPhp.getInstance().getConfig().getreceiptsEnabled().equals("1");
    }

    /**
     * Checks only that config is present before comparing; the USECOMET value itself is expected
     * to be non-null.
     */
    public Boolean SHOW_TICKS() {
        return JsonPhp.getInstance().getConfig() != null && JsonPhp.getInstance().getConfig().getUSECOMET().equals("1");
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either gives false before the "1"
     * comparison runs.
     */
    public Boolean isBroadcastMessageEnabled() {
        return TextUtils.isEmpty(JsonPhp.getInstance().getConfig().getBroadcastMessageEnabled()) ? false :
                JsonPhp.getInstance().getConfig().getBroadcastMessageEnabled().equals("1");
    }

    /**
     * Shared settings gate for all five group-creation state methods.
     */
    public Boolean isCreateGroupEnabled() {
        return JsonPhp.getInstance().getAllowusersCreatechatroom() != null
                && JsonPhp.getInstance().getAllowusersCreatechatroom().equals("1");
    }

    /**
     * Reads the file transfer flag from the JsonPhp root; it is also the voice note fallback in
     * isVoicenoteEnabled.
     */
    public Boolean isFileTransferEnabled() {
        return JsonPhp.getInstance().getFiletransferEnabled() != null
                && JsonPhp.getInstance().getFiletransferEnabled().equals("1");
    }

    /**
     * Missing means off: the value must be non-null and equal "1".
     */
    public Boolean isAVBroadcastEnabled() {
        return JsonPhp.getInstance().getConfig().getAvBroadcastEnabled() != null
                && JsonPhp.getInstance().getConfig().getAvBroadcastEnabled().equals("1");
    }

    /**
     * Missing means on: null returns true, and otherwise only "1" does. Putting "1" first in the
     * comparison avoids calling equals on the config value.
     */
    public Boolean isWhiteBoardEnabled() {
        return JsonPhp.getInstance().getConfig().getWhiteboardEnabled() == null
                || "1".equals(JsonPhp.getInstance().getConfig().getWhiteboardEnabled());
    }

    /**
     * Default-on rule: null or "1" gives true, while "0" gives false.
     */
    public Boolean isWriteBoardEnabled() {
        return JsonPhp.getInstance().getConfig().getWriteboardEnabled() == null
                || "1".equals(JsonPhp.getInstance().getConfig().getWriteboardEnabled());
    }

    /**
     * Default-on rule as for the boards: absent handwrite settings leave the feature enabled.
     */
    public Boolean isHandwriteEnabled() {
        return JsonPhp.getInstance().getConfig().getHandwriteEnabled() == null
                || "1".equals(JsonPhp.getInstance().getConfig().getHandwriteEnabled());
    }

    /**
     * Default-off rule: null gives false, so stickers stay hidden until the server sends "1".
     */
    public Boolean isStickerEnabled() {
        return JsonPhp.getInstance().getConfig().getStickersEnabled() != null
                && JsonPhp.getInstance().getConfig().getStickersEnabled().equals("1");
    }

    /**
     * Default-off rule: smilies must be explicitly "1".
     */
    public Boolean isEmojiEnabled() {
        return JsonPhp.getInstance().getConfig().getSmiliesEnabled() != null
                && JsonPhp.getInstance().getConfig().getSmiliesEnabled().equals("1");
    }

    /**
     * Video is default-off while audio below is default-on, so a config missing both keys shows
     * audio calls but not video calls.
     */
    public Boolean isVideoCallEnabled() {
        return JsonPhp.getInstance().getAvchatEnabled() != null
                && JsonPhp.getInstance().getAvchatEnabled().equals("1");
    }

    /**
     * Null short-circuits to true before equals runs.
     */
    public Boolean isAudioCallEnabled() {
        return JsonPhp.getInstance().getAudiochatEnabled() == null
                || JsonPhp.getInstance().getAudiochatEnabled().equals("1");
    }

    /**
     * Default-on: a missing block-user setting enables blocking.
     */
    public Boolean isBlockUserEnabled() {
        return JsonPhp.getInstance().getBlockUserEnabled() == null
                || JsonPhp.getInstance().getBlockUserEnabled().equals("1");
    }

    /**
     * Default-on, read from the JsonPhp root rather than from config.
     */
    public Boolean isClearConversationEnabled() {
        return JsonPhp.getInstance().getClearconversationEnabled() == null
                || JsonPhp.getInstance().getClearconversationEnabled().equals("1");
    }

    /**
     * Group file transfer is default-off and also serves as the fallback in
     * isGroupVoicenoteEnabled.
     */
    public Boolean isGroupFileTransferEnabled() {
        return JsonPhp.getInstance().getCrfiletransferEnabled() != null
                && JsonPhp.getInstance().getCrfiletransferEnabled().equals("1");
    }

    /**
     * Default-off group AV broadcast, read from config.
     */
    public Boolean isGroupAVBroadcastEnabled() {
        return JsonPhp.getInstance().getConfig().getCravbroadcastEnabled() != null
                && JsonPhp.getInstance().getConfig().getCravbroadcastEnabled().equals("1");
    }

    /**
     * Default-on group whiteboard, matching the one-to-one whiteboard rule.
     */
    public Boolean isGroupWhiteBoardEnabled() {
        return JsonPhp.getInstance().getConfig().getCrWhiteboardEnabled() == null
                || "1".equals(JsonPhp.getInstance().getConfig().getCrWhiteboardEnabled());
    }

    /**
     * Default-on group write board; null or "1" gives true.
     */
    public Boolean isGroupWriteBoardEnabled() {
        return JsonPhp.getInstance().getConfig().getCrWriteboardEnabled() == null
                || "1".equals(JsonPhp.getInstance().getConfig().getCrWriteboardEnabled());
    }

    /**
     * Default-on group handwrite.
     */
    public Boolean isGroupHandwriteEnabled() {
        return JsonPhp.getInstance().getConfig().getCrhandwriteEnabled() == null
                || "1".equals(JsonPhp.getInstance().getConfig().getCrhandwriteEnabled());
    }

    /**
     * Default-off group stickers: null gives false.
     */
    public Boolean isGroupStickerEnabled() {
        return JsonPhp.getInstance().getConfig().getcrStickersEnabled() != null
                && JsonPhp.getInstance().getConfig().getcrStickersEnabled().equals("1");
    }

    /**
     * Default-off group smilies, unlike the default-on board and handwrite settings.
     */
    public Boolean isGroupEmojiEnabled() {
        return JsonPhp.getInstance().getConfig().getcrSmiliesEnabled() != null
                && JsonPhp.getInstance().getConfig().getcrSmiliesEnabled().equals("1");
    }

    /**
     * Reads the AV conference setting and treats a missing value as enabled; this is the gate for
     * group video calls.
     */
    public Boolean isGroupAVCallEnabled() {
        return JsonPhp.getInstance().getConfig().getAvConferenceEnabled() == null
                || JsonPhp.getInstance().getConfig().getAvConferenceEnabled().equals("1");
    }

    /**
     * Default-on group audio calls.
     */
    public Boolean isGroupAudioCallEnabled() {
        return JsonPhp.getInstance().getConfig().getCrAudioCallEnabled() == null
                || JsonPhp.getInstance().getConfig().getCrAudioCallEnabled().equals("1");
    }

    /**
     * Default-on, read from the JsonPhp root.
     */
    public Boolean isGroupClearConversationEnabled() {
        return JsonPhp.getInstance().getCrclearconversationEnabled() == null
                || JsonPhp.getInstance().getCrclearconversationEnabled().equals("1");
    }


    /**
     * Default-on text colouring; null or "1" gives true.
     */
    public Boolean isColorYourTextEnabled() {
        return JsonPhp.getInstance().getConfig().getCrtextcolorEnabled() == null
                || JsonPhp.getInstance().getConfig().getCrtextcolorEnabled().equals("1");
    }

    /**
     * Enabled only when the numeric bots value equals 1; other values such as 0 or 2 give false.
     */
    public Boolean isBotsEnabled() {
        return (JsonPhp.getInstance().getConfig().getBotsEnabled() == 1);
    }

    /**
     * All three conditions must hold, for example flag "1" with key "" gives false. The key is
     * read from config, which must therefore be non-null once the flag check passes.
     */
    public Boolean isRttEnabled() {
        return !TextUtils.isEmpty(JsonPhp.getInstance().getRealtimeTranslation()) && JsonPhp.getInstance().getRealtimeTranslation().equals("1") &&
                !TextUtils.isEmpty(JsonPhp.getInstance().getConfig().getRttKey());
    }

    /**
     * Default-off: the games setting must be "1".
     */
    public Boolean isGamesEnabled() {
        return JsonPhp.getInstance().getConfig().getSingleGamesEnabled() != null
                && "1".equals(JsonPhp.getInstance().getConfig().getSingleGamesEnabled());
    }

    /**
     * Null-checks config and the value before comparing, so a missing config gives false instead
     * of throwing.
     */
    public Boolean SHARE_APP_ENABLED(){
        return  ((JsonPhp.getInstance().getConfig() != null) && (JsonPhp.getInstance().getConfig().getShareThisApp() != null))
                && JsonPhp.getInstance().getConfig().getShareThisApp().equals("1");

    }

    /**
     * Same null-safe pattern as SHARE_APP_ENABLED, for the SMS invite setting.
     */
    public Boolean INVITE_VIA_SMS_ENABLED(){
        return  (JsonPhp.getInstance().getConfig() != null) && (JsonPhp.getInstance().getConfig().getInviteViaSms() != null)
                && JsonPhp.getInstance().getConfig().getInviteViaSms().equals("1");

    }

    /**
     * Returns the stored value only when it already equals "1", so the result is always either "1"
     * or "0", never null.
     */
    public String USERNAME_PASSWORD_ENABLED() {

        if ((JsonPhp.getInstance().getMobileConfig() != null)
                && (JsonPhp.getInstance().getMobileConfig().getUsernamePasswordEnabled() != null)
                && JsonPhp.getInstance().getMobileConfig().getUsernamePasswordEnabled().equals("1")) {
            return JsonPhp.getInstance().getMobileConfig().getUsernamePasswordEnabled();
        } else {
            return "0";
        }
    }


    /**
     * Null-safe: a missing config or setting gives false; also the settings gate for
     * ANNOUNCEMENTS_ENABLED.
     */
    public boolean isAnnouncementEnabled() {

        return ((JsonPhp.getInstance().getConfig() != null) && (JsonPhp.getInstance().getConfig().getAnnouncementEnabled() != null)
                && (JsonPhp.getInstance().getConfig().getAnnouncementEnabled().equals("1")));


    }

    /**
     * Checks the JsonPhp instance, then the report flag, which must be "1".
     */
    public boolean isReportConversationEnabled() {
        return (JsonPhp.getInstance() != null) && (JsonPhp.getInstance().getReportEnabled() != null)
                && (JsonPhp.getInstance().getReportEnabled().equals("1"));
    }

    /**
     * Registration counts as enabled whenever a non-empty register URL is configured; the URL's
     * content is not checked.
     */
    public boolean REGISTER_ENABLED() {

        return ((JsonPhp.getInstance() != null) && (!TextUtils.isEmpty(JsonPhp.getInstance().getRegisterUrl())));

    }

    /**
     * True only when mobile config exists and its social-auth value is "1"; each check
     * short-circuits the next.
     */
    public boolean SOCIAL_AUTH_ENABLED() {
        if (((JsonPhp.getInstance().getMobileConfig() != null) && (JsonPhp.getInstance().getMobileConfig().getSocialAuthEnabled() != null)
                && (JsonPhp.getInstance().getMobileConfig().getSocialAuthEnabled().equals("1")))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the configured limit string as is, unparsed, or "60" when config or the value is
     * missing.
     */
    public String HISTORY_MESSAGE_LIMIT(){
           return  ((JsonPhp.getInstance().getConfig() != null) && (JsonPhp.getInstance().getConfig().getHistoryMessageLimit() != null))?
                   JsonPhp.getInstance().getConfig().getHistoryMessageLimit():"60";
    }

    /**
     * Falls back to an empty string rather than null, so callers can test with isEmpty without a
     * null check.
     */
    public String AD_UNIT_ID(){
        return  (JsonPhp.getInstance().getAdUnitId() != null)?
                JsonPhp.getInstance().getAdUnitId():"";
    }

    /**
     * True only when a license key exists and begins with a fixed prefix; any other key, or none,
     * gives false.
     */
    public boolean NEW_LICENCE() {

      return ((JsonPhp.getInstance().getLicenseKey()!=null) && (JsonPhp.getInstance().getLicenseKey().startsWith("COMETCHAT-")));
    }

    /**
     * Returns the configured key when present; otherwise the fixed literal shown is returned,
     * never null.
     */
    public String RTT_KEY() {
        return ((JsonPhp.getInstance().getConfig() != null) && (JsonPhp.getInstance().getConfig().getRttKey() != null)) ? JsonPhp.getInstance().getConfig().getRttKey() : "YOUR_RTT_API_KEY";
    }

    // Falls back to the group file transfer setting when no group voice note setting is present
    public boolean isGroupVoicenoteEnabled() {

        // For example, with the group voice note value null and the group file transfer value "1"
        // the result is true. With the voice note value "0" the result is false whatever the file
        // transfer value, since the fallback applies only to null.
        return ((((JsonPhp.getInstance() != null) && (JsonPhp.getInstance().getGrpVoicenoteEnabled() != null)) && (JsonPhp.getInstance().getGrpVoicenoteEnabled().equals("1"))) || ((JsonPhp.getInstance().getGrpVoicenoteEnabled() == null) && ((JsonPhp.getInstance().getCrfiletransferEnabled() != null)) && (JsonPhp.getInstance().getCrfiletransferEnabled().equals("1"))));

    }

    // Falls back to the file transfer setting when no voice note setting is present
    public boolean isVoicenoteEnabled() {
        // For example, voice note "1" gives true; voice note null with file transfer "1" gives
        // true; voice note "0" gives false even if file transfer is "1".
        return (((JsonPhp.getInstance() != null) && (JsonPhp.getInstance().getVoicenoteEnabled() != null)) && (JsonPhp.getInstance().getVoicenoteEnabled().equals("1"))) || ((JsonPhp.getInstance().getVoicenoteEnabled() == null) && ((JsonPhp.getInstance().getFiletransferEnabled() != null)) && (JsonPhp.getInstance().getFiletransferEnabled().equals("1")));
    }

    /**
     * Null-safe on config; history is enabled only for "1".
     */
    public boolean isChatHistoryEnabled() {
        return ((JsonPhp.getInstance().getConfig() != null) && (JsonPhp.getInstance().getConfig().getChatHistoryEnabled() != null) && (JsonPhp.getInstance().getConfig().getChatHistoryEnabled().equals("1")));
    }

    /**
     * Same null-safe rule for group history, which is independent of the one-to-one setting.
     */
    public boolean isGroupChatHistoryEnabled() {
        return ((JsonPhp.getInstance().getConfig() != null) && (JsonPhp.getInstance().getConfig().getGroupChatHistoryEnabled() != null) && (JsonPhp.getInstance().getConfig().getGroupChatHistoryEnabled().equals("1")));
    }


}
