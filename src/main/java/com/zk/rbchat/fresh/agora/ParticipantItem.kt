package com.zk.rbchat.fresh.agora

import android.view.View

import com.renvovan.rbchat.databinding.ParticipantItemBinding
import com.xincc.app.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.zk.rbchat.logic.more.avatar.AvatarHelper
import com.zk.rbchat.utils.GlideUtil

import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack

/**
 * One tile of the multi-person call grid: the participant's name, the camera video while the
 * camera is on (else the avatar), and a mute mark while the microphone is off.
 */
class ParticipantItem(
    private val room: Room,
    private val participant: Participant,
) : Item<GroupieViewHolder>() {

    // The camera track drawn into this tile's renderer, taken off again in unbind.
    private var boundVideoTrack: VideoTrack? = null

    override fun getLayout(): Int = R.layout.participant_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ParticipantItemBinding.bind(viewHolder.itemView)
        // The identity is the user id the token was issued for, the name the nickname.
        val userId = participant.identity?.value ?: ""
        binding.identityText.text = participant.name ?: userId

        val micPublication = participant.getTrackPublication(Track.Source.MICROPHONE)
        binding.muteIndicator.visibility =
            if (micPublication?.track == null || micPublication.muted) View.VISIBLE else View.GONE

        val cameraPublication = participant.getTrackPublication(Track.Source.CAMERA)
        val videoTrack = cameraPublication?.track as? VideoTrack
        if (videoTrack != null && cameraPublication?.muted == false) {
            room.initVideoRenderer(binding.renderer)
            videoTrack.addRenderer(binding.renderer)
            boundVideoTrack = videoTrack
            binding.renderer.visibility = View.VISIBLE
            binding.ivHead.visibility = View.GONE
        } else {
            binding.renderer.visibility = View.INVISIBLE
            binding.ivHead.visibility = View.VISIBLE
            GlideUtil.displayRound(
                viewHolder.itemView.context,
                AvatarHelper.getUserAvatarDownloadURL2022(userId),
                binding.ivHead,
                6,
                true
            )
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder) {
        val binding = ParticipantItemBinding.bind(viewHolder.itemView)
        boundVideoTrack?.removeRenderer(binding.renderer)
        boundVideoTrack = null
        binding.renderer.release()
        super.unbind(viewHolder)
    }
}
