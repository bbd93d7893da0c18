/*
 * Holds sixteen Compose lambda wrappers, each built once by composableLambdaInstance around one of
 * the DialogsLambda blocks and exposed as a Function2 taking a Composer and an Int. Because they
 * are fields of an object, all of them are created together on the object's first access and then
 * shared by every caller, so no block is re-wrapped per composition. A caller renders a dialog by
 * invoking the matching field with the current Composer and an Int.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * composableLambdaInstance is not declared to return Function2<Composer, Int, Unit>, so each field
 * casts its result unchecked; this annotation covers all sixteen casts.
 */
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletonsDialogs {
  /**
   * Field numbers do not follow block numbers, so find a dialog by its block argument, not by the
   * field name. Every wrapper passes tracked = false, and the sixteen keys are all different fixed
   * constants.
   */
  internal val lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -1257196783, tracked = false, block = DialogsLambda1)
      as Function2<Composer, Int, Unit>
  /**
   * lambda2 to lambda9 wrap DialogsLambda9 to DialogsLambda16 in order, so lambda2 is the
   * identity-verification prompt built in DialogsLambda9.
   */
  internal val lambda2: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -472657109, tracked = false, block = DialogsLambda9)
      as Function2<Composer, Int, Unit>
  internal val lambda3: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 1566766592, tracked = false, block = DialogsLambda10)
      as Function2<Composer, Int, Unit>
  internal val lambda4: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 1816874573, tracked = false, block = DialogsLambda11)
      as Function2<Composer, Int, Unit>
  internal val lambda5: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -1418877804, tracked = false, block = DialogsLambda12)
      as Function2<Composer, Int, Unit>
  internal val lambda6: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 1255474496, tracked = false, block = DialogsLambda13)
      as Function2<Composer, Int, Unit>
  internal val lambda7: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -150613488, tracked = false, block = DialogsLambda14)
      as Function2<Composer, Int, Unit>
  internal val lambda8: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 803615407, tracked = false, block = DialogsLambda15)
      as Function2<Composer, Int, Unit>
  internal val lambda9: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 1757844302, tracked = false, block = DialogsLambda16)
      as Function2<Composer, Int, Unit>
  /**
   * lambda10 to lambda16 wrap DialogsLambda2 to DialogsLambda8 in order.
   */
  internal val lambda10: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -1939512418, tracked = false, block = DialogsLambda2)
      as Function2<Composer, Int, Unit>
  internal val lambda11: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -1871252136, tracked = false, block = DialogsLambda3)
      as Function2<Composer, Int, Unit>
  internal val lambda12: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -128961405, tracked = false, block = DialogsLambda4)
      as Function2<Composer, Int, Unit>
  internal val lambda13: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -790477464, tracked = false, block = DialogsLambda5)
      as Function2<Composer, Int, Unit>
  internal val lambda14: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -820876550, tracked = false, block = DialogsLambda6)
      as Function2<Composer, Int, Unit>
  /**
   * lambda15 wraps the protocol-consent dialog from DialogsLambda7, and lambda16 wraps the
   * single-user picker from DialogsLambda8.
   */
  internal val lambda15: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 1935315540, tracked = false, block = DialogsLambda7)
      as Function2<Composer, Int, Unit>
  internal val lambda16: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 110076646, tracked = false, block = DialogsLambda8)
      as Function2<Composer, Int, Unit>
}
