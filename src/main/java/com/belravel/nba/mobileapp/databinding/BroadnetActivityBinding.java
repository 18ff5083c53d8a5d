/*
 * Gives typed, null-checked access to the views of the broadnet_activity layout. These are a video
 * view with its control bar, controllers and fullscreen button, three bar views, a live icon, a
 * thumbnail, and phone, question and vote cards with titles, an edit text, a radio group and three
 * nested button bindings. Both inflate overloads build the layout and pass its root to bind. bind
 * looks up each required child by id and either returns a filled instance or throws naming the
 * first id it failed to find. The private constructor only stores references, so every instance
 * comes from bind with all fields set.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class BroadnetActivityBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, handed back by getRoot; it is the same object as container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bar1;

  @NonNull
  public final View bar2;

  @NonNull
  public final View bar3;

  @NonNull
  public final VideoView broadnetVideoView;

  /**
   * Not looked up by id: bind assigns the root itself, so container and getRoot() refer to one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout controlBar;

  @NonNull
  public final RelativeLayout controllers;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final ImageView liveIcon;

  /**
   * A nested binding rather than a raw View: bind finds the phone_button view and wraps it with
   * ColorButtonFullSecondaryBinding.bind, so its parts are reached through this object;
   * questionButton and voteButton work the same way.
   */
  @NonNull
  public final ColorButtonFullSecondaryBinding phoneButton;

  @NonNull
  public final CardView phoneCardView;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final ColorButtonFullSecondaryBinding questionButton;

  @NonNull
  public final CardView questionCardView;

  @NonNull
  public final EditText questionEditText;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final ColorButtonFullSecondaryBinding voteButton;

  @NonNull
  public final CardView voteCardView;

  @NonNull
  public final RadioGroup voteOptions;

  @NonNull
  public final TextView voteText;

  @NonNull
  public final TextView voteTitle;

  /**
   * Only stores references and checks nothing, so bind must have verified every view before
   * calling it.
   */
  private BroadnetActivityBinding(@NonNull RelativeLayout rootView, @NonNull View bar1,
      @NonNull View bar2, @NonNull View bar3, @NonNull VideoView broadnetVideoView,
      @NonNull RelativeLayout container, @NonNull RelativeLayout controlBar,
      @NonNull RelativeLayout controllers, @NonNull ImageView fullscreenButton,
      @NonNull ImageView liveIcon, @NonNull ColorButtonFullSecondaryBinding phoneButton,
      @NonNull CardView phoneCardView, @NonNull TextView phoneTitle,
      @NonNull ColorButtonFullSecondaryBinding questionButton, @NonNull CardView questionCardView,
      @NonNull EditText questionEditText, @NonNull TextView questionTitle,
      @NonNull ImageView thumbnailImageView, @NonNull ColorButtonFullSecondaryBinding voteButton,
      @NonNull CardView voteCardView, @NonNull RadioGroup voteOptions, @NonNull TextView voteText,
      @NonNull TextView voteTitle) {
    this.rootView = rootView;
    this.bar1 = bar1;
    this.bar2 = bar2;
    this.bar3 = bar3;
    this.broadnetVideoView = broadnetVideoView;
    this.container = container;
    this.controlBar = controlBar;
    this.controllers = controllers;
    this.fullscreenButton = fullscreenButton;
    this.liveIcon = liveIcon;
    this.phoneButton = phoneButton;
    this.phoneCardView = phoneCardView;
    this.phoneTitle = phoneTitle;
    this.questionButton = questionButton;
    this.questionCardView = questionCardView;
    this.questionEditText = questionEditText;
    this.questionTitle = questionTitle;
    this.thumbnailImageView = thumbnailImageView;
    this.voteButton = voteButton;
    this.voteCardView = voteCardView;
    this.voteOptions = voteOptions;
    this.voteText = voteText;
    this.voteTitle = voteTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static BroadnetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadnetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // what bind needs; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.broadnet_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in a fixed order, bar_1 first and vote_title last, and stops at the first
   * lookup that returns null. For example, if question_title and vote_text were both absent, id
   * would still hold R.id.question_title at the break, so the exception would name only
   * question_title. A view of the wrong class is not reported this way; assigning the generic
   * lookup result fails with ClassCastException instead.
   */
  @NonNull
  public static BroadnetActivityBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bar_1;
      View bar1 = ViewBindings.findChildViewById(rootView, id);
      if (bar1 == null) {
        break missingId;
      }

      id = R.id.bar_2;
      View bar2 = ViewBindings.findChildViewById(rootView, id);
      if (bar2 == null) {
        break missingId;
      }

      id = R.id.bar_3;
      View bar3 = ViewBindings.findChildViewById(rootView, id);
      if (bar3 == null) {
        break missingId;
      }

      id = R.id.broadnet_video_view;
      VideoView broadnetVideoView = ViewBindings.findChildViewById(rootView, id);
      if (broadnetVideoView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a RelativeLayout throws
      // ClassCastException, but only after the four lookups above have succeeded.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.control_bar;
      RelativeLayout controlBar = ViewBindings.findChildViewById(rootView, id);
      if (controlBar == null) {
        break missingId;
      }

      id = R.id.controllers;
      RelativeLayout controllers = ViewBindings.findChildViewById(rootView, id);
      if (controllers == null) {
        break missingId;
      }

      id = R.id.fullscreen_button;
      ImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.live_icon;
      ImageView liveIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveIcon == null) {
        break missingId;
      }

      id = R.id.phone_button;
      // Found as a plain View first so the null check can report phone_button's id before the
      // nested bind runs on it.
      View phoneButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }
      // The nested bind runs only on a non-null view; anything it throws propagates out of this
      // method unchanged, since nothing here catches it.
      ColorButtonFullSecondaryBinding binding_phoneButton = ColorButtonFullSecondaryBinding.bind(phoneButton);

      id = R.id.phone_card_view;
      CardView phoneCardView = ViewBindings.findChildViewById(rootView, id);
      if (phoneCardView == null) {
        break missingId;
      }

      id = R.id.phone_title;
      TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.question_button;
      View questionButton = ViewBindings.findChildViewById(rootView, id);
      if (questionButton == null) {
        break missingId;
      }
      ColorButtonFullSecondaryBinding binding_questionButton = ColorButtonFullSecondaryBinding.bind(questionButton);

      id = R.id.question_card_view;
      CardView questionCardView = ViewBindings.findChildViewById(rootView, id);
      if (questionCardView == null) {
        break missingId;
      }

      id = R.id.question_edit_text;
      EditText questionEditText = ViewBindings.findChildViewById(rootView, id);
      if (questionEditText == null) {
        break missingId;
      }

      id = R.id.question_title;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.thumbnail_image_view;
      ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.vote_button;
      View voteButton = ViewBindings.findChildViewById(rootView, id);
      if (voteButton == null) {
        break missingId;
      }
      ColorButtonFullSecondaryBinding binding_voteButton = ColorButtonFullSecondaryBinding.bind(voteButton);

      id = R.id.vote_card_view;
      CardView voteCardView = ViewBindings.findChildViewById(rootView, id);
      if (voteCardView == null) {
        break missingId;
      }

      id = R.id.vote_options;
      RadioGroup voteOptions = ViewBindings.findChildViewById(rootView, id);
      if (voteOptions == null) {
        break missingId;
      }

      id = R.id.vote_text;
      TextView voteText = ViewBindings.findChildViewById(rootView, id);
      if (voteText == null) {
        break missingId;
      }

      id = R.id.vote_title;
      TextView voteTitle = ViewBindings.findChildViewById(rootView, id);
      if (voteTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root is passed twice, once as rootView
      // and once as container.
      return new BroadnetActivityBinding((RelativeLayout) rootView, bar1, bar2, bar3,
          broadnetVideoView, container, controlBar, controllers, fullscreenButton, liveIcon,
          binding_phoneButton, phoneCardView, phoneTitle, binding_questionButton, questionCardView,
          questionEditText, questionTitle, thumbnailImageView, binding_voteButton, voteCardView,
          voteOptions, voteText, voteTitle);
    }
    // id still holds the constant of the view whose lookup failed; getResourceName turns it into a
    // name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException, so callers need no throws
    // clause; the message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
