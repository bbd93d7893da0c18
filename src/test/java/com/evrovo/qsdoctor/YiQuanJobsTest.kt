package com.evrovo.qsdoctor

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import com.evrovo.qsdoctor.feature.destinations.YiQuanWelcomePageDestination
import com.evrovo.qsdoctor.feature.destinations.YiQuanWelcomePageV2Destination
import com.evrovo.qsdoctor.feature.yiquan.welcome.YiQuanWelcomeVm
import com.evrovo.qsdoctor.standin.BackendStandIn
import com.evrovo.qsdoctor.standin.YiQuanEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * YiQuan's jobs (and its web pages): a user signs in through the stand-in, enters YiQuan from the home tab
 * "医圈", agrees to its protocols and uses the feeds, messages, profiles, certification, the publish
 * button and the welcome pages as a user would; each test checks the screen and what the stand-in received.
 */
@RunWith(RobolectricTestRunner::class)
class YiQuanJobsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(StandInRule()).around(AgreedRule()).around(EnteredYiQuanRule(accessOpen = false)).around(compose).around(DumpOnFailure(compose))

    private val seededUser = "13800000001"

    private fun route() = App.gvm().router()?.nav?.currentDestination?.route.orEmpty()

    /** The address handed to the web page now open. */
    private fun webUrl() = App.gvm().router()?.nav?.currentBackStackEntry?.arguments?.getString("url").orEmpty()

    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) { compose.idle(); condition() }

    private fun bodies(path: String) = BackendStandIn.requests(path).map { it.body }

    private fun paths() = BackendStandIn.requests().map { it.path }

    /** Signs in through the login page once it has read its protocols (reading them resets the consent box). */
    private fun signIn(phone: String) {
        compose.openLoginPage()
        waitUntil { BackendStandIn.requests("/v2/config/client/protocol/list").isNotEmpty() }
        compose.idle(1000)
        compose.loginOnThePage(phone)
    }

    /** The home tab "医圈", once the YiQuan hint over the home page (a tap anywhere only closes it) has hidden itself. */
    private fun tapYiQuanTab() {
        compose.waitForText("医圈")
        compose.idle(6000)
        compose.tap("医圈")
    }

    /** Signs in, taps the home tab "医圈" and agrees to YiQuan's protocols when it asks. */
    private fun enterYiQuan(phone: String = seededUser) {
        signIn(phone)
        tapYiQuanTab()
        waitUntil { route() == "/yq_home_index" }
        compose.idle(1500) // the feeds load a second after the page opens
        if (compose.shows("同意，开始使用")) compose.tapButton("同意，开始使用")
        waitUntil { BackendStandIn.requests("/yq/posts/home").isNotEmpty() && !compose.shows("同意，开始使用") }
    }

    /**
     * Taps the button showing [text] in the upper dialog: the "我的" tab's page is composed inside YiQuan's home and repeats
     * the home's dialogs underneath them, so a dialog's button shows twice and the user taps the upper one.
     */
    private fun tapTop(text: String) {
        Thread.sleep(500) // buttons take one tap per 500 ms
        val nodes = compose.onAllNodes(hasText(text) and hasClickAction())
        val lowest = nodes.fetchSemanticsNodes().withIndex().maxBy { it.value.boundsInRoot.bottom }.index
        // The home's dialog fills the whole screen, the page's ends above the tab bar. The bottom sheets have a
        // fixed height that Robolectric's wider text overflows, leaving their button 0 px high: tapped by its action.
        nodes[lowest].performSemanticsAction(SemanticsActions.OnClick)
        compose.idle()
    }

    /** Ticks the box left of "已阅读并同意…" on the welcome pages. */
    private fun tickAgreeBox() {
        val line = compose.onNode(hasText("已阅读并同意", substring = true), useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        val boxes = compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text), useUnmergedTree = true)
        boxes[boxes.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.let { b -> b.right <= line.left && b.top < line.bottom && b.bottom > line.top } }]
            .performClick()
        compose.idle()
    }

    /** The follow button (a picture) of the feed card that shows [name]. */
    private fun followButton(name: String) = compose.onAllNodes(
        hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and !hasAnyDescendant(hasText("", substring = true)) and
            hasAnyAncestor(hasClickAction() and hasAnyDescendant(hasText(name))), useUnmergedTree = true,
    )[0]

    /** Scrolls the feed on screen to its [index]th card (reaching the last card loads the next page). */
    private fun scrollTo(index: Int) {
        waitUntil { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToIndex(index) }.isSuccess }
        compose.idle(500)
    }

    @Test
    fun enteringYiQuanAsksOnceForItsProtocolsAndAgreeingOpensAccess() {
        signIn(seededUser)
        tapYiQuanTab()
        compose.waitForText("同意，开始使用")
        assertEquals("/yq_home_index", route())
        assertTrue(compose.shows("医圈儿用户协议") && compose.shows("医圈儿隐私政策"))
        assertTrue(paths().containsAll(listOf("/yq/user/base/status", "/yq/common/welcome/data", "/yq/certifications/base")))
        listOf("首页", "同行", "畅聊", "消息", "我的").forEach { assertTrue(it, compose.shows(it)) }

        compose.tapButton("同意，开始使用")
        waitUntil { !compose.shows("同意，开始使用") }
        assertEquals(1, BackendStandIn.requests("/yq/user/auth/open").size)

        // Back home and in again: access is open now, so no welcome data and no dialog.
        App.gvm().router()!!.up()
        tapYiQuanTab()
        waitUntil { route() == "/yq_home_index" }
        compose.idle(500)
        assertEquals(1, BackendStandIn.requests("/yq/common/welcome/data").size)
        assertFalse(compose.shows("同意，开始使用"))
    }

    @Test
    fun indexFeedLoadsMoreAndVotes() {
        enterYiQuan()
        compose.waitForText("王建国")
        waitUntil { paths().containsAll(listOf("/yq/common/top/buttons", "/yq/news/recommend", "/yq/common/top/banners")) }

        scrollTo(2)
        waitUntil { BackendStandIn.requests("/yq/posts/home").size == 2 }
        scrollTo(3)
        compose.waitForText("我的第一条动态")
        assertEquals(listOf("""{"next":0}""", """{"next":3}"""), bodies("/yq/posts/home").take(2))

        scrollTo(1)
        compose.waitForText("新型口服抗凝药")
        compose.idle(500) // a vote waits for the page loading to end
        compose.tap("新型口服抗凝药")
        waitUntil { BackendStandIn.requests("/yq/posts/vote/submit").isNotEmpty() }
        assertEquals("""{"posts_id":7,"option_id":72}""", bodies("/yq/posts/vote/submit").single())
    }

    @Test
    fun colleagueFeedShowsPostsOfTheChosenSpecialtiesAndLoadsMore() {
        enterYiQuan()
        compose.tap("同行")
        compose.waitForText("慢阻肺康复要点")
        assertFalse(compose.shows("我的第一条动态")) // the user's own post is no peer's
        scrollTo(2)
        waitUntil { BackendStandIn.requests("/yq/posts/peers/list").size == 2 }
        scrollTo(3)
        compose.waitForText("高血压用药经验分享")
        assertEquals(listOf("""{"next":0}""", """{"next":3}"""), bodies("/yq/posts/peers/list").take(2))
    }

    @Test
    fun chatFeedShowsAnonymousPostsAndOpensTheirDetail() {
        enterYiQuan()
        compose.tap("畅聊")
        compose.waitForText("规培的日子")
        assertFalse(compose.shows("陈思远")) // no author on anonymous posts
        compose.tap("规培的日子")
        waitUntil { route().startsWith("/web3_view") }
        assertEquals("https://m.forum.example/post/detail-anonymous?id=6", webUrl())
    }

    @Test
    fun messagesShowGroupsAndSentCommentsAndTheRedDotFollowsUnreadOnes() {
        enterYiQuan()
        waitUntil { App.gvm().yiQuanMessageRedDot.value }
        compose.tap("消息")
        compose.waitForText("欢迎加入医圈儿")
        compose.tap("欢迎加入医圈儿")
        assertFalse(App.gvm().yiQuanMessageRedDot.value)
        compose.tap("互动通知")
        compose.waitForText("同意，康复很关键")
    }

    @Test
    fun ownProfileDeletesAPostAndAnotherUsersProfileFollows() {
        enterYiQuan()
        compose.tap("我的")
        compose.waitForText("我的第一条动态")
        assertTrue(compose.shows("张明") && compose.shows("我的收藏"))
        compose.tap("···")
        compose.tap("删除")
        compose.waitForText("确认删除")
        tapTop("确认删除")
        waitUntil { !compose.shows("我的第一条动态") }
        assertEquals("""{"posts_id":4}""", bodies("/yq/me/posts/delete").single())

        App.gvm().router()!!.nav("/yq_me?uuid=m-202")
        compose.waitForText("慢阻肺康复要点")
        assertTrue(compose.shows("刘晓燕") && compose.shows("全部动态"))
        compose.tap("已关注")
        compose.waitForText("取消关注")
        compose.tap("取消关注")
        waitUntil { !compose.shows("已关注") && compose.shows("关注") }
        assertEquals("""{"user_uuid":"m-202"}""", bodies("/yq/user/follow/do").single())
    }

    @Test
    @Config(qualifiers = TALL_SCREEN) // the certification sheet's button fits on the screen
    fun anUncertifiedUserConfirmsTheCertificationThenTheFollowGoesThrough() {
        enterYiQuan("13900000046")
        compose.waitForText("王建国")
        waitUntil { App.gvm().yiQuanCertStatus.value } // YiQuan has read the user's profile: not certified
        followButton("王建国").performClick()
        compose.waitForText("完成身份认证即可关注") // no certification data anywhere yet
        assertTrue(BackendStandIn.requests("/yq/user/follow/do").isEmpty())
        tapTop("稍后再说")

        YiQuanEndpoints.certificationDataArrives("13900000046")
        App.gvm().router()!!.up() // out and in again: YiQuan reads the certification anew
        tapYiQuanTab()
        compose.waitForText("王建国")
        followButton("王建国").performClick()
        compose.waitForText("您之前在医路轻松已完成认证")
        tapTop("确认身份")
        waitUntil { BackendStandIn.requests("/yq/user/follow/do").isNotEmpty() }
        assertEquals(1, BackendStandIn.requests("/yq/certifications/confirm").size)
        assertTrue(toastShown("认证成功"))
    }

    @Test
    @Config(qualifiers = TALL_SCREEN) // the publish sheet's button fits on the screen
    fun publishButtonChecksTheCertificationThenOpensThePublishPage() {
        enterYiQuan()
        compose.onNode(hasContentDescription("可拖动的发布按钮")).performClick()
        compose.waitForText("选择发布内容时您的身份")
        tapTop("确认")
        waitUntil { route().startsWith("/web3_view") }
        assertEquals("https://m.publisher.example/post/publish", webUrl())
    }

    @Test
    fun welcomePageSavesTheChosenSpecialtiesAndOpensAccessAndShowsThePolicies() {
        signIn(seededUser)
        App.gvm().router()!!.nav(YiQuanWelcomePageV2Destination)
        compose.waitForText("神经外科")
        compose.tapButton("进入医圈") // nothing chosen yet
        assertTrue(toastShown("请选择科室"))
        compose.tap("儿科")
        compose.tap("神经外科")
        compose.tapButton("进入医圈")
        assertTrue(toastShown("请先阅读并同意协议"))
        assertTrue(BackendStandIn.requests("/yq/user/interests/save").isEmpty())

        val vm = ViewModelProvider(App.gvm().router()!!.nav.currentBackStackEntry!!)[YiQuanWelcomeVm::class.java]
        vm.getPrivacyPolicy() // as the privacy link would (no link of the page calls it)
        waitUntil { route().startsWith("simple_web_page") }
        val page = App.gvm().router()!!.nav.currentBackStackEntry!!.arguments!!
        assertEquals("医圈儿隐私政策", page.getString("title"))
        assertEquals("<p>隐私政策正文：我们只收集必要信息。</p>", page.getString("content"))
        App.gvm().router()!!.up()
        compose.waitForText("神经外科")
        tickAgreeBox()
        compose.tapButton("进入医圈")
        waitUntil { route() == "/yq_home_index" }
        assertEquals("""{"dept_codes":["103","104"]}""", bodies("/yq/user/interests/save").single())
        assertEquals(1, BackendStandIn.requests("/yq/user/auth/open").size)
    }

    @Test
    fun firstWelcomePageOpensAccessThenTheSpecialtyPageSavesTheInterests() {
        signIn(seededUser)
        App.gvm().router()!!.nav(YiQuanWelcomePageDestination)
        compose.waitForText("欢迎来到医圈儿")
        tickAgreeBox()
        compose.tapButton("开启医圈儿")
        compose.waitForText("选择关注的科室，定制专属内容")
        assertEquals(1, BackendStandIn.requests("/yq/user/auth/open").size)
        compose.waitForText("呼吸内科")
        compose.tap("呼吸内科")
        compose.tapButton("完成选择，查看专属推荐")
        waitUntil { route() == "/yq_home_index" }
        assertEquals("""{"dept_codes":["102"]}""", bodies("/yq/user/interests/save").single())
    }
}
